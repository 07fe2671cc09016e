package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.lib.ImageCallBack;

/**
 * Shows the bitmap in holder.images at index, which must lie within that list's current size.
 */
class LiveTrackImageCallbackPhoto extends ImageCallBack {

    final LiveTrackImageCallback callback;
    final int index;

    LiveTrackImageCallbackPhoto(LiveTrackImageCallback owner, int i){
        super();
        callback = owner;
        index = i;
    }

    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        ((MyImageView) callback.holder.images.get(index)).setImageBitmap(bitmap);
    }
}
