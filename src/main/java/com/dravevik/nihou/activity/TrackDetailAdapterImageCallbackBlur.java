/*
 * Blurs each bitmap that ImageLoader delivers and shows it twice: in the activity's bottom strip
 * and in the row image held by the wrapped callback.
 */
package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.lib.AppUtils;
import com.dravevik.nihou.lib.ImageBlur;
import com.dravevik.nihou.lib.ImageCallBack;

class TrackDetailAdapterImageCallbackBlur extends ImageCallBack {
    final TrackDetailAdapterImageCallback callback;

    TrackDetailAdapterImageCallbackBlur(TrackDetailAdapterImageCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        // Each blurBitmap call makes its own bitmap, a fifth as wide and high, so the two views
        // get separate copies.
        callback.adapter.activity.bottomImageView.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
        callback.holder.image.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
    }
}
