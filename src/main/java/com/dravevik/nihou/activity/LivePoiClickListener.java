/*
 * On a tap on a POI, centres the map on it at the activity's zoom, makes its page current and
 * refreshes the pages. It then slides the data layout and the map up by the data layout's height
 * and updates the indicator.
 */
package com.dravevik.nihou.activity;

import android.animation.ObjectAnimator;

import com.dravevik.nihou.act.PoiClickCallback;
import com.dravevik.nihou.lib.ScreenUtils;

class LivePoiClickListener implements PoiClickCallback {

    final LiveTrackDetailActivity activity;


    LivePoiClickListener(LiveTrackDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPoiClick(int poi) {
        this.activity.mapView.focusPoi(poi, this.activity.mapZoom);
        // POI indices start at 0 and pages at 1, so POI 0 becomes page 1.
        this.activity.currentPage = poi + 1;
        this.activity.refreshPages();
        ObjectAnimator
                .ofFloat(this.activity.dataLayout, "translationY", new float[]{-this.activity.dataLayout.getHeight()})
                .setDuration(this.activity.slideDuration)
                .start();
        ObjectAnimator
                .ofFloat(this.activity.mapView, "translationY", new float[]{-this.activity.dataLayout.getHeight()})
                .setDuration(this.activity.slideDuration)
                .start();
        ScreenUtils.setBottomMargin(this.activity.detailContainer, 0.0F);
        this.activity.updateIndicator();
    }
}
