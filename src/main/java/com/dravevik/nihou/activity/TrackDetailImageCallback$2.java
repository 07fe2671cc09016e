package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.lib.ImageCallBack;

class TrackDetailImageCallback$2 extends ImageCallBack {
    final TrackDetailImageCallback holder;
    final MyImageView view;

    TrackDetailImageCallback$2(TrackDetailImageCallback holder, int index) {
        super();
        this.holder = holder;
        // Taken now: the page may be rebound before the photo arrives.
        this.view = holder.holder.imageViews.get(index);
    }

    /**
     * Fills the view that was at index in the page's imageViews when the photo was asked for. That
     * list is cleared whenever the page is rebound.
     */
    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
