package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.lib.AppUtils;
import com.dravevik.nihou.lib.ImageBlur;
import com.dravevik.nihou.lib.ImageCallBack;

/**
 * Reaches the activity through callback.adapter and blurs the same bitmap separately for the bottom
 * strip and for the holder image.
 */
class LiveTrackImageCallbackBlur extends ImageCallBack {

    final LiveTrackImageCallback callback;

    LiveTrackImageCallbackBlur(LiveTrackImageCallback owner){
        super();
        callback = owner;
    }

    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        callback.adapter.activity.blurBackground.setImageBitmap(
                ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
        callback.holder.image.setImageBitmap(
                ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
    }
}
