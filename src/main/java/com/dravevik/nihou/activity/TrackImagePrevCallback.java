/*
 * Puts a loaded bitmap into the image viewer's previous slot. It is built with a
 * TrackImageTouchListener and reaches the activity's prevImage through it.
 */
package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.lib.ImageCallBack;

class TrackImagePrevCallback extends ImageCallBack {

    final TrackImageTouchListener listener;

    TrackImagePrevCallback(TrackImageTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        listener.activity.prevImage.setImageBitmap(bitmap);
    }
}
