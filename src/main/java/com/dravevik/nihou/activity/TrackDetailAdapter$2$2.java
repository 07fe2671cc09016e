package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.lib.ImageCallBack;

class TrackDetailAdapter$2$2 extends ImageCallBack {
    final TrackDetailAdapterImageCallback holder;
    final MyImageView view;

    TrackDetailAdapter$2$2(TrackDetailAdapterImageCallback holder, int index) {
        super();
        this.holder = holder;
        // Taken now: the row may be recycled for another point before the photo arrives.
        this.view = holder.holder.images.get(index);
    }

    /**
     * Fills the view that was at index in the item's images list when the photo was asked for,
     * unblurred.
     */
    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
