/*
 * Receives Volley errors for the track detail request; the body is empty, so a failed request
 * never reaches the caller's callback.
 */
package com.dravevik.nihou.source.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 轨迹详细信息请求错误
 */

class TrackDetailErrorListener implements Response.ErrorListener {

    final TrackRemoteDataSource source;
    TrackDetailErrorListener(TrackRemoteDataSource source) {
        this.source = source;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
