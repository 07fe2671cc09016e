package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.lib.AppUtils;
import com.dravevik.nihou.lib.ImageBlur;
import com.dravevik.nihou.lib.ImageCallBack;

class TrackDetailAdapter$3 extends ImageCallBack {
    final TrackDetailAdapter holder2;
    final TrackDetailItemHolder holder;

    TrackDetailAdapter$3(TrackDetailAdapter holder2, TrackDetailItemHolder holder) {
        super();
        this.holder2 = holder2;
        this.holder = holder;
    }

    /**
     * Blurs the image into this item only; the activity's bottom strip is left untouched.
     */
    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        this.holder.image.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
    }
}
