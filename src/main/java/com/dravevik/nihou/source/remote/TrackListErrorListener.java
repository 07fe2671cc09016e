/*
 * Receives Volley errors for the recommended track list request; the body is empty, so a failed
 * request never reaches the caller's callback.
 */
package com.dravevik.nihou.source.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 轨迹列表的请求错误监听器
 */

class TrackListErrorListener implements Response.ErrorListener{
    final TrackRemoteDataSource source;
    TrackListErrorListener(TrackRemoteDataSource source) {
        this.source = source;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
