/*
 * Logs the index of each point of interest tapped on the map; TrackLoadCallback installs it after
 * a track is shown.
 */
package com.dravevik.nihou.test;

import android.util.Log;

import com.dravevik.nihou.act.PoiClickCallback;

class PoiClickListenerImpl implements PoiClickCallback{
    final TrackLoadCallback owner;
    PoiClickListenerImpl(TrackLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onPoiClick(int index) {
        Log.d("indexindex", String.format("%d", index));
    }
}
