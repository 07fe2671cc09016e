package com.dravevik.nihou.source.remote;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dravevik.nihou.bean.RemoteResponseData;
import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.source.ResultCallback;

/**
 * 请求轨迹详细信息的响应监听器
 */

class TrackDetailResponseListener implements Response.Listener{

    final TrackRemoteDataSource source;
    final ResultCallback<TrackData> listener;
    TrackDetailResponseListener(TrackRemoteDataSource source, ResultCallback<TrackData> listener) {
        this.source = source;
        this.listener = listener;
    }
    @Override
    public void onResponse(Object response) {
        // The cast holds because this listener is only attached to the detail StringRequest.
        parseDetail((String) response);
    }

    public void parseDetail(String result) {
        Gson gson = new Gson();
        try {
            RemoteResponseData.TrackDetail detail = gson.fromJson(result, RemoteResponseData.TrackDetail.class);
            // An empty body (null), a body that is not JSON, or any flag other than 1 ends here
            // with no callback, so the caller hears nothing.
            if(detail != null && detail.getFlag() == 1) {
                listener.onResult(detail.getData());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
}
