/*
 * Handles a page change of a row's scroller in TrackDetailAdapter. It loads previews for the shown
 * picture and the next one, moves the dot selection, and hides each arrow at its end.
 */
package com.dravevik.nihou.activity;

import android.view.View;

import com.dravevik.nihou.bean.PoiData;
import com.dravevik.nihou.lib.ImageLoader;
import com.dravevik.nihou.extend.OnPositionChangedListener;

class TrackDetailAdapterImageCallback implements OnPositionChangedListener {


    final TrackDetailAdapter adapter;

    final PoiData poi;

    final TrackDetailItemHolder holder;


    TrackDetailAdapterImageCallback(TrackDetailAdapter adapter, PoiData poi, TrackDetailItemHolder holder) {
        this.adapter = adapter;
        this.poi = poi;
        this.holder = holder;
    }

    @Override
    public void onPositionChanged(final int j) {
        new ImageLoader().load(poi.getImg().get(j - 1).getPreview(), new TrackDetailAdapterImageCallbackPhoto(this, j - 1));
        if (holder.scroll.getMaxPage() > j) {
            new ImageLoader().load(poi.getImg().get(j).getPreview(), new TrackDetailAdapterImageCallbackPhoto(this, j));
        }
        holder.pageControl.updateSelection(j);
        // The arrows hide at either end but keep their space.
        if (holder.scroll.getPage() == 1) {
            holder.leftArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.leftArrow.setVisibility(View.VISIBLE);
        }
        if (holder.scroll.getMaxPage() == holder.scroll.getPage()) {
            holder.rightArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.rightArrow.setVisibility(View.VISIBLE);
        }
    }
}
