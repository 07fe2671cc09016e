/*
 * Completes the WebSocket connect that LiveService starts. On success it stores the socket on the
 * service, attaches a SocketDataCallback so incoming frames reach the service, and flushes the
 * queued outgoing messages. On failure it only prints the stack trace and leaves the socket unset,
 * so later sends keep queuing.
 */
package com.dravevik.nihou.service;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

import org.json.JSONObject;

class ConnectCallback implements AsyncHttpClient.WebSocketConnectCallback{

    final LiveService liveService;

    ConnectCallback(LiveService targetClass){
        liveService = targetClass;
    }

    @Override
    public void onCompleted(Exception ex, WebSocket webSocket) {
        if(ex != null){
            ex.printStackTrace();
            return;
        }else{
            // The socket must be assigned before the flush, so that sendGzipMessage sees an open
            // socket and sends each message rather than queuing it again.
            liveService.socket = webSocket;
            SocketDataCallback callback = new SocketDataCallback(this);
            webSocket.setDataCallback(callback);
            // Messages sent before the socket opened go out now.
            synchronized (liveService.pendingMessages) {
                for (JSONObject message : liveService.pendingMessages) {
                    liveService.sendGzipMessage(message);
                }
                liveService.pendingMessages.clear();
            }
        }
    }

}
