/*
 * Passes each location update to the TrackService it was built with, unchanged.
 */
package com.dravevik.nihou.service;

import android.location.Location;
import android.location.LocationListener;

/**
 * Hands each GPS fix to TrackService.
 */
class TrackLocationListener implements LocationListener {

    final TrackService service;

    TrackLocationListener(TrackService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Runs on whichever thread the listener was registered to receive updates on.
        service.recordLocation(location);
    }
}
