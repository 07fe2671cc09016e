/*
 * Decodes each incoming WebSocket data chunk: it gunzips the bytes, parses the text as one JSON
 * object and passes it to the LiveService held by the owning ConnectCallback. When decompression
 * or parsing fails, the exception is printed and the chunk is dropped.
 */
package com.dravevik.nihou.service;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

class SocketDataCallback implements DataCallback{

    final ConnectCallback connection;

    SocketDataCallback(ConnectCallback c){
        connection = c;
    }

    @Override
    public void onDataAvailable(DataEmitter dataEmitter, ByteBufferList bb) {
        try {
            // getAllByteArray takes all buffered bytes, which must form one complete gzip stream
            // holding a single JSON object.
            GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(bb.getAllByteArray()));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int b = 0;
            // Reads one byte at a time until read returns -1 at the end of the stream.
            while (b != -1){
                b = gzip.read();
                if(b != -1) {
                    out.write(b);
                }
            }
            // The bytes decode with the platform's default charset.
            connection.liveService.handleMessage(new JSONObject(new String(out.toByteArray())));
            bb.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
