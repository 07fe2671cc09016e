/*
 * Android service that keeps one WebSocket to the URL in resources and starts the connect in
 * onCreate through ConnectCallback. Outgoing JSON is gzip-compressed and sent as binary. Until the
 * socket is open, messages wait in pendingMessages, and ConnectCallback flushes them once it
 * connects. Incoming frames reach handleMessage through SocketDataCallback. Each actual send
 * restarts a two-second HeartbeatTask timer, and onDestroy cancels that timer and closes the
 * socket.
 */
package com.dravevik.nihou.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dravevik.nihou.R;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveService extends Service {

    private final IBinder binder = new LiveBinder(this);

    /**
     * Null until ConnectCallback stores it after a successful connect; sendGzipMessage and
     * connectWebSocket both check it.
     */
    WebSocket socket;

    /**
     * Messages sent before the socket opened; ConnectCallback sends them on the open socket.
     */
    final ArrayList<JSONObject> pendingMessages = new ArrayList<>();

    /**
     * A cancelled Timer can't schedule again, so sendGzipMessage replaces this with a fresh one on
     * every send.
     */
    private Timer timer = new Timer();

    /**
     * Writes msg to the debug log only; nothing goes through the socket.
     */
    public void sendMessage(String msg){
        Log.d("sendMessage", msg);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    //连接信息
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String stid = intent.getStringExtra("stid");
        // The connect from onCreate finishes asynchronously. If the socket isn't open yet, this
        // join is queued in pendingMessages and goes out when ConnectCallback flushes.
        joinChannel(stid);
        onStidReceived(stid);
        // A restart after the process was killed brings this intent back, never a null one.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        // The socket and the heartbeat end with the service.
        timer.cancel();
        // Stays null when the connect never succeeded.
        if(socket != null){
            socket.close();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        connectWebSocket();
    }

    private void onStidReceived(String stid){

    }

    //连接WebSocket
    private void connectWebSocket(){
        // A second connect is skipped while an open socket exists; a missing or closed socket
        // leads to a new asynchronous connect whose result goes to ConnectCallback.
        if(socket != null && socket.isOpen()){
            return;
        }
        AsyncHttpClient.getDefaultInstance().websocket(getString(R.string.live_socket_url), "ws", new ConnectCallback(this));
    }

    /**
     * Called by SocketDataCallback with each decoded frame. A message lacking a "cmd" string or a
     * "data" object makes a JSONException, which is printed.
     */
    void handleMessage(JSONObject jsonObject){
        Log.d("json", jsonObject.toString());
        try {
            String command = jsonObject.getString("cmd");
            JSONObject data = jsonObject.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //发送信息
    void sendGzipMessage(JSONObject jsonData){
        // This is the same lock that ConnectCallback holds while flushing, so the open check and
        // the queue add happen as one step relative to that flush.
        synchronized (pendingMessages) {
            if(socket == null || !socket.isOpen()){
                pendingMessages.add(jsonData);
                return;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try{
            // Closing the gzip stream before toByteArray writes the gzip trailer; without it the
            // receiver couldn't finish decompressing.
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(jsonData.toString().getBytes());
            gzip.close();

            byte[] buf = out.toByteArray();
            out.close();
            // The bytes go out as a binary frame.
            socket.send(buf);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //每2秒执行一次定时任务
        HeartbeatTask task = new HeartbeatTask(this);
        // One heartbeat timer: this send's replaces the one before.
        timer.cancel();
        // This runs only for a message that was actually sent; a queued message returns early and
        // leaves the timer running as it was.
        timer = new Timer();
        timer.schedule(task, 2000, 2000);

    }

    //加入频道
    public void joinChannel(String stid){
        // For stid "42" this builds {"cmd":"joinChannel","data":{"tid":"42"}}.
        JSONObject json = new JSONObject();
        try{
            json.put("cmd", "joinChannel");
            JSONObject data = new JSONObject();
            data.put("tid", stid);
            json.put("data", data);
            sendGzipMessage(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
