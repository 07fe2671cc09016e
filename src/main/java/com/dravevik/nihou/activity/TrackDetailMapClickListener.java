/*
 * Handles a tap on the track detail map away from the POI markers. The tapped position is not
 * used: the data layout and the map slide back, the content layout gets a top margin of 1000, and
 * the map refits the track.
 */
package com.dravevik.nihou.activity;

import android.animation.ObjectAnimator;

import com.dravevik.nihou.act.MapClickCallback;
import com.dravevik.nihou.lib.ScreenUtils;

class TrackDetailMapClickListener implements MapClickCallback{

    final TrackDetailActivity activity;

    TrackDetailMapClickListener(TrackDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Reverses the POI-click slide. isAnimating is cleared first, then both views return to
     * translationY 0 over slideDuration ms.
     */
    @Override
    public void onMapClick(Double latitude, Double longitude) {
        activity.isAnimating = false;
        ObjectAnimator.ofFloat(activity.dataLayout, "translationY", new float[]{
                0.0F
        }).setDuration(activity.slideDuration).start();
        ObjectAnimator.ofFloat(activity.mapView, "translationY", new float[]{
                0.0F
        }).setDuration(activity.slideDuration).start();
        ScreenUtils.setTopMargin(activity.contentLayout, 1000F);
        // resetView waits for the first layout if there has been none, then zooms to the bounding
        // box of the track's points.
        activity.mapView.resetView();
    }
}
