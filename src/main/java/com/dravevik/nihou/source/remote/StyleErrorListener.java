/*
 * Receives Volley errors for the map style request; the body is empty, so a failed request never
 * reaches the caller's callback.
 */
package com.dravevik.nihou.source.remote;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 地图样式请求错误
 */

class StyleErrorListener implements Response.ErrorListener {
    final MapStyleRemoteDataSource source;
    StyleErrorListener(MapStyleRemoteDataSource source) {
        this.source = source;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
