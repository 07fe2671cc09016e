package com.dravevik.nihou.act;

/**
 * Receives a tap on a POI marker, with the POI's 0-based index.
 */
public interface PoiClickCallback {
    void onPoiClick(int index);
}
