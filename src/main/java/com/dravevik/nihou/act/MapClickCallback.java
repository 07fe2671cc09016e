package com.dravevik.nihou.act;

/**
 * Receives a tap on the map away from the POI markers, with its latitude and longitude.
 */
public interface MapClickCallback {
    void onMapClick(Double latitude, Double longitude);
}
