/*
 * Receives a loaded track for TrackingActivity and logs the time it arrived. It draws the track on
 * the map, and only then installs the map and point-of-interest tap handlers, which take this
 * callback as owner.
 */
package com.dravevik.nihou.test;

import android.util.Log;

import com.dravevik.nihou.bean.TrackData;
import com.dravevik.nihou.source.ResultCallback;

class TrackLoadCallback extends ResultCallback<TrackData> {
    final TrackingActivity activity;

    TrackLoadCallback(TrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TrackData result) {
        Log.d("loadcallback", String.format("%d", System.currentTimeMillis()));
        activity.mapView.showTrack(result);

        Log.d("aaaaaaaaaaaa", "bbbbbbbbbbbbbbbbb");
        activity.mapView.setMapClickCallback(new MapClickListenerImpl(this));
        activity.mapView.setPoiClickCallback(new PoiClickListenerImpl(this));
    }
}
