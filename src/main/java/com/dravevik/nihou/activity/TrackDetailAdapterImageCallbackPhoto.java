package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.lib.ImageCallBack;

class TrackDetailAdapterImageCallbackPhoto extends ImageCallBack {
    final TrackDetailAdapterImageCallback callback;
    final MyImageView view;

    TrackDetailAdapterImageCallbackPhoto(TrackDetailAdapterImageCallback callback, int index) {
        super();
        this.callback = callback;
        // Taken now: the row may be recycled for another point before the photo arrives.
        this.view = callback.holder.images.get(index);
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
