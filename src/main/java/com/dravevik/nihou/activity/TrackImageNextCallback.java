/*
 * Puts a loaded bitmap into the image viewer's next slot. It is built with a
 * TrackImageTouchListener and reaches the activity's nextImage through it.
 */
package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.lib.ImageCallBack;

class TrackImageNextCallback extends ImageCallBack {

    final TrackImageTouchListener listener;

    TrackImageNextCallback(TrackImageTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        listener.activity.nextImage.setImageBitmap(bitmap);
    }
}
