/*
 * Reacts when a POI's image strip settles on a page. It loads the current page's preview through
 * PoiImageCallbackBlur and, if one exists, the following page's preview through
 * PoiImageCallbackPhoto. It then moves the page dots and shows or hides the left and right arrows
 * at the strip's ends.
 */
package com.dravevik.nihou.activity;

import android.view.View;

import com.dravevik.nihou.bean.PoiData;
import com.dravevik.nihou.lib.ImageLoader;
import com.dravevik.nihou.extend.OnPositionChangedListener;

class PoiImageCallback implements OnPositionChangedListener {

    final LiveTrackDetailActivity activity;
    final PoiData poi;
    final LiveTrackPageHolder holder;


    PoiImageCallback(LiveTrackDetailActivity activity, PoiData poi, LiveTrackPageHolder holder) {
        this.activity = activity;
        this.poi = poi;
        this.holder = holder;
    }

    @Override
    public void onPositionChanged(int page) {
        // page is 1-based, so page - 1 is the current image and page is the next one. On page 2 of
        // 3 this loads images 1 and 2, and on page 3 of 3 it loads only image 2.
        new ImageLoader()
                .load(this.poi.getImg().get(page - 1).getPreview(),
                        new PoiImageCallbackBlur(this));
        if(holder.scroll.getMaxPage() > page) {
            new ImageLoader()
                    .load(poi.getImg().get(page).getPreview(),
                            new PoiImageCallbackPhoto(this, page));
        }

        holder.pageControl.updateSelection(page);
        // Hidden arrows keep their space. This reads the scroll's own
        // page, not the argument.
        if(holder.scroll.getPage() == 1) {
            holder.leftArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.leftArrow.setVisibility(View.VISIBLE);
        }

        if(holder.scroll.getMaxPage() == holder.scroll.getPage()) {
            holder.rightArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.rightArrow.setVisibility(View.VISIBLE);
        }

    }
}
