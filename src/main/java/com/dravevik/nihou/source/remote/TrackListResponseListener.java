/*
 * Turns the recommended track list reply into an ArrayList of TrackData for the caller. When the
 * flag is 1, the array at data.recommend.result is read by Gson with the Type passed in by
 * TrackRemoteDataSource, and the list goes to the callback.
 */
package com.dravevik.nihou.source.remote;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.source.ResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轨迹列表的请求监听器
 */

class TrackListResponseListener implements Response.Listener {

    final TrackRemoteDataSource source;
    final ResultCallback<ArrayList<TrackData>> listener;
    final Type type;
    TrackListResponseListener(TrackRemoteDataSource source, ResultCallback<ArrayList<TrackData>> listener, Type type) {
        this.source = source;
        this.listener = listener;
        this.type = type;
    }
    @Override
    public void onResponse(Object response) {
        // The cast holds because loadTracks sends a JsonObjectRequest, which delivers a
        // JSONObject.
        parseTracks((JSONObject) response);
    }

    public void parseTracks(JSONObject response) {
        int flag = 0;
        // optInt gives 0 when flag is missing or not numeric, so such a reply counts as failed and
        // no callback is made.
        flag = response.optInt("flag");
        if(flag == 1) {
            Gson gson = new Gson();

            try {
                // A missing data, recommend or result key throws JSONException, which is printed
                // and skips the callback.
                String dataStr = response.getJSONObject("data").getJSONObject("recommend").getJSONArray("result").toString();
                ArrayList<TrackData> trackData = (ArrayList<TrackData>)gson.fromJson(dataStr,type);
                listener.onResult(trackData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
