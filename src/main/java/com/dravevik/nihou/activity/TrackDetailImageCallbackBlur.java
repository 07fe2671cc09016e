package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.lib.AppUtils;
import com.dravevik.nihou.lib.ImageBlur;
import com.dravevik.nihou.lib.ImageCallBack;

class TrackDetailImageCallbackBlur extends ImageCallBack {
    final TrackDetailImageCallback callback;

    TrackDetailImageCallbackBlur(TrackDetailImageCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        // One loaded bitmap is blurred twice: once for the activity's bottom strip and once for
        // this page's image.
        callback.owner.bottomImageView.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
        callback.holder.image.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
    }
}
