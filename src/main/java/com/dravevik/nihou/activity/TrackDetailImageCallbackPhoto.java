package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.lib.ImageCallBack;

class TrackDetailImageCallbackPhoto extends ImageCallBack {
    final TrackDetailImageCallback callback;
    final MyImageView view;

    TrackDetailImageCallbackPhoto(TrackDetailImageCallback callback, int index) {
        super();
        this.callback = callback;
        // Taken now: the page may be rebound before the photo arrives.
        this.view = callback.holder.images.get(index);
    }

    /**
     * Fills the view that was at index in the page's images when the photo was asked for. That
     * list is cleared whenever the page is rebound.
     */
    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
