/*
 * Handles a page change in a POI's image scroller. It loads the previews of the shown image and
 * the next one, moves the dot selection, and hides each arrow at its end of the scroller.
 */
package com.dravevik.nihou.activity;

import android.view.View;

import com.dravevik.nihou.bean.PoiData;
import com.dravevik.nihou.lib.ImageLoader;
import com.dravevik.nihou.extend.OnPositionChangedListener;

class LiveTrackImageCallback implements OnPositionChangedListener {

    final PoiListAdapter adapter;

    final PoiData poi;

    final LiveTrackItemHolder holder;


    LiveTrackImageCallback(PoiListAdapter adapter, PoiData poi, LiveTrackItemHolder holder) {
        this.adapter = adapter;
        this.poi = poi;
        this.holder = holder;
    }

    @Override
    public void onPositionChanged(final int j) {
        new ImageLoader().load(poi.getImg().get(j - 1).getPreview(), new LiveTrackImageCallbackPhoto(this, j - 1));
        if (holder.scroll.getMaxPage() > j) {
            new ImageLoader().load(poi.getImg().get(j).getPreview(), new LiveTrackImageCallbackPhoto(this, j));
        }
        holder.pageControl.updateSelection(j);
        // An arrow hidden at either end keeps its layout space.
        if (holder.scroll.getPage() == 1) {
            holder.leftArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.leftArrow.setVisibility(View.VISIBLE);
        }
        if (holder.scroll.getMaxPage() == holder.scroll.getPage()) {
            holder.rightArrow.setVisibility(View.INVISIBLE);
            return;
        } else {
            holder.rightArrow.setVisibility(View.VISIBLE);
            return;
        }
    }

}
