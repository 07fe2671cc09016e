/*
 * Updates the detail screen's picture pager after a page change. It loads the previews for the
 * shown picture and the one after, moves the dot selection, and hides each arrow at its end.
 */
package com.dravevik.nihou.activity;

import android.view.View;

import com.dravevik.nihou.bean.PoiData;
import com.dravevik.nihou.lib.ImageLoader;
import com.dravevik.nihou.extend.OnPositionChangedListener;

class TrackDetailImageCallback implements OnPositionChangedListener {
    final TrackDetailActivity owner;
    final PoiData poi;
    final TrackDetailViews holder;

    TrackDetailImageCallback(TrackDetailActivity owner, PoiData poi, TrackDetailViews holder) {
        this.owner = owner;
        this.poi = poi;
        this.holder = holder;
    }

    @Override
    public void onPositionChanged(final int index) {
        new ImageLoader().load(poi.getImg().get(index - 1).getPreview(), new TrackDetailImageCallbackPhoto(this, index - 1));

        if (holder.scroll.getMaxPage() > index) {
            new ImageLoader().load(poi.getImg().get(index).getPreview(), new TrackDetailImageCallbackPhoto(this, index));
        }
        holder.pageControl.updateSelection(index);
        // The arrows hide at either end, keeping their space.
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
