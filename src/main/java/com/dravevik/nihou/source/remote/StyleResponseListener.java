/*
 * Turns the map style reply into the caller's result: the body is parsed as a JSON object, and
 * only when its flag is 1 is the data array, written back out as text, passed to the callback.
 */
package com.dravevik.nihou.source.remote;

import com.android.volley.Response;
import com.dravevik.nihou.source.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图样式请求响应
 */

class StyleResponseListener implements Response.Listener {
    final MapStyleRemoteDataSource source;
    final ResultCallback<String> listener;
    StyleResponseListener(MapStyleRemoteDataSource source, ResultCallback<String> listener) {
        this.source = source;
        this.listener = listener;
    }
    @Override
    public void onResponse(Object response) {
        parseResponse((String) response);
    }
    /**
     * A body that is not JSON, lacks an integer flag, has a flag other than 1 or lacks a data
     * array only prints a stack trace; the callback is not called.
     */
    public void parseResponse(String jsonStr) {
        try {
            JSONObject obj = new JSONObject(jsonStr);
            int flag = obj.getInt("flag");
            if(flag == 1) {
                try {
                    listener.onResult(obj.getJSONArray("data").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
