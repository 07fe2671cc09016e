/*
 * Image-load callback that sets the loaded bitmap, unblurred, on the image view fixed at
 * construction; the final field keeps it bound to that view.
 */
package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.lib.ImageCallBack;

class TrackDetailAdapterPhotoCallback extends ImageCallBack {
    final TrackDetailAdapter adapter;
    final MyImageView imageView;

    TrackDetailAdapterPhotoCallback(TrackDetailAdapter adapter, MyImageView imageView) {
        super();
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }
}
