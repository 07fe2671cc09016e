package com.dravevik.nihou.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.dravevik.nihou.bean.ImgData;
import com.dravevik.nihou.bean.PoiData;
import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.lib.ImageCallBack;
import com.dravevik.nihou.lib.ImageLoader;
import com.dravevik.nihou.extend.OnPositionChangedListener;

/**
 * Page-change handler for a track-detail page. It loads the new page's image and preloads the next
 * one.
 */
class TrackDetailImageCallback implements OnPositionChangedListener {
    final TrackDetailActivity owner;
    final PoiData poi;
    final TrackDetailViews holder;

    TrackDetailImageCallback(TrackDetailActivity owner, PoiData poi, TrackDetailViews holder) {
        this.owner = owner;
        this.poi = poi;
        this.holder = holder;
    }

    /**
     * Page index is 1-based and maps to image index - 1. Page 2 loads index 1 and preloads index
     * 2.
     */
    @Override
    public void onPositionChanged(final int index) {
        // Taken now: the page may turn, or be rebound, before the photos arrive.
        final MyImageView view = holder.imageViews.get(index - 1);
        new ImageLoader().load(((ImgData) poi.getImg().get(index - 1)).getPreview(), new ImageCallBack() {
            public void onImageLoaded(Bitmap arg0) {
                view.setImageBitmap(arg0);
            }
        });

        // Only when a next page exists; on the last page index would be past the list.
        if (holder.scrollView.getMaxPage() > index) {
            final MyImageView next = holder.imageViews.get(index);
            new ImageLoader().load(((ImgData) poi.getImg().get(index)).getPreview(), new ImageCallBack() {
                public void onImageLoaded(Bitmap arg0) {
                    next.setImageBitmap(arg0);
                }
            });
        }
        holder.pageControl.updateSelection(index);
        // coverImage hides on the first page and mapImage on the last, both keeping their space.
        if (holder.scrollView.getPage() == 1) {
            holder.coverImage.setVisibility(View.INVISIBLE);
        } else {
            holder.coverImage.setVisibility(View.VISIBLE);
        }
        if (holder.scrollView.getMaxPage() == holder.scrollView.getPage()) {
            holder.mapImage.setVisibility(View.INVISIBLE);
        } else {
            holder.mapImage.setVisibility(View.VISIBLE);
        }
    }
}
