/*
 * On a tap on the map, slides the data layout and the map back to translationY 0, moves the detail
 * container by its top margin and resets the map view, reversing the slide-up done by
 * LivePoiClickListener.
 */
package com.dravevik.nihou.activity;

import android.animation.ObjectAnimator;

import com.dravevik.nihou.act.MapClickCallback;
import com.dravevik.nihou.lib.ScreenUtils;

class LiveMapClickListener implements MapClickCallback {

    final LiveTrackDetailActivity activity;


    LiveMapClickListener(LiveTrackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(Double latitude, Double longitude) {
        // Clears the activity's scrolling flag before the panels move back.
        this.activity.scrolling = false;
        ObjectAnimator
                .ofFloat(this.activity.dataLayout, "translationY", new float[]{0.0F})
                .setDuration(this.activity.slideDuration)
                .start();
        ObjectAnimator
                .ofFloat(this.activity.mapView, "translationY", new float[]{0.0F})
                .setDuration(this.activity.slideDuration)
                .start();
        // The top margin is set to 1000 units.
        ScreenUtils.setTopMargin(this.activity.detailContainer, 1000.0F);
        this.activity.mapView.resetView();
    }
}
