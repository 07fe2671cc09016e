/*
 * Logs the latitude and longitude of each map tap as a debug message, formatted with %f to six
 * decimal places.
 */
package com.dravevik.nihou.test;

import android.util.Log;

import com.dravevik.nihou.act.MapClickCallback;

class MapClickListenerImpl implements MapClickCallback {
    final TrackLoadCallback owner;
    MapClickListenerImpl(TrackLoadCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onMapClick(Double latitude, Double longitude) {
        Log.d("aaaaaaaaaaaa", String.format("%f, %f", latitude, longitude));
    }
}
