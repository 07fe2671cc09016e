/*
 * Puts a blurred copy of a loaded bitmap into one detail-list item's image, through the holder
 * given at construction; the adapter is kept but not read here.
 */
package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.lib.AppUtils;
import com.dravevik.nihou.lib.ImageBlur;
import com.dravevik.nihou.lib.ImageCallBack;

class TrackDetailAdapterHolderCallback extends ImageCallBack {
    final TrackDetailAdapter adapter;
    final TrackDetailItemHolder holder;

    TrackDetailAdapterHolderCallback(TrackDetailAdapter adapter, TrackDetailItemHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Blurs the image into this item only; the activity's bottom strip is left untouched.
     */
    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        // The blur arguments are the same as in the other blur callbacks, so every blurred item
        // image looks alike.
        this.holder.image.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
    }
}
