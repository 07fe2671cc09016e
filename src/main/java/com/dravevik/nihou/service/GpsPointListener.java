/*
 * Callback that TrackService invokes with each GPS point it records.
 */
package com.dravevik.nihou.service;

import com.dravevik.nihou.bean.GpsData;

public interface GpsPointListener {
    void onGpsPoint(GpsData point);
}
