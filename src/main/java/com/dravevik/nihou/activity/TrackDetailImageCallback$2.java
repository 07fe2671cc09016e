package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.lib.ImageCallBack;

class TrackDetailImageCallback$2 extends ImageCallBack {
    final TrackDetailImageCallback holder;
    final int index;

    TrackDetailImageCallback$2(TrackDetailImageCallback holder, int index) {
        super();
        this.holder = holder;
        this.index = index;
    }

    /**
     * Fills the view at index in the page's imageViews. That list is cleared whenever the page is
     * rebound.
     */
    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        ((MyImageView)holder.holder.imageViews.get(index)).setImageBitmap(bitmap);
    }
}
