/*
 * Receives each GPS point from TrackService, logs its coordinates, and moves the map of the
 * connection's TrackingActivity to it through showLocation.
 */
package com.dravevik.nihou.test;

import android.util.Log;

import com.dravevik.nihou.bean.GpsData;
import com.dravevik.nihou.service.GpsPointListener;

class TrackGpsListener implements GpsPointListener {
    final TrackServiceConnection connection;
    TrackGpsListener(TrackServiceConnection connection) {
        this.connection = connection;
    }
    @Override
    public void onGpsPoint(GpsData data) {
        Log.d("gpsCallback", String.format("lat %f lng %f", data.getLat(), data.getLng()));
        connection.activity.showLocation(data);
    }
}
