/*
 * Switches the detail screen to a clicked POI. It focuses the map on that POI at the activity's
 * zoom level, sets the current page, slides the data panel and the map up together, and refreshes
 * the page indicator.
 */
package com.dravevik.nihou.activity;

import android.animation.ObjectAnimator;

import com.dravevik.nihou.act.PoiClickCallback;
import com.dravevik.nihou.lib.ScreenUtils;

class TrackDetailPoiClickListener implements PoiClickCallback {

    final TrackDetailActivity activity;


    TrackDetailPoiClickListener(TrackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPoiClick(int i) {
        activity.mapView.focusPoi(i, activity.zoomLevel);
        // Pages are 1-based while i is the POI index, so POI 0 becomes page 1.
        activity.currentPage = i + 1;
        activity.updatePageVisibility();
        // Both views slide up by the data layout's current height, over slideDuration ms.
        ObjectAnimator.ofFloat(activity.dataLayout, "translationY", new float[]{
                -activity.dataLayout.getHeight()
        }).setDuration(activity.slideDuration).start();
        ObjectAnimator.ofFloat(activity.mapView, "translationY", new float[]{
                -activity.dataLayout.getHeight()
        }).setDuration(activity.slideDuration).start();
        ScreenUtils.setBottomMargin(activity.contentLayout, 0.0F);
        activity.updatePageIndicator();
    }
}
