package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.lib.ImageCallBack;

class TrackDetailAdapter$1 extends ImageCallBack {
    final TrackDetailAdapter holder;
    final MyImageView imageView;

    TrackDetailAdapter$1(TrackDetailAdapter holder, MyImageView imageView) {
        super();
        this.holder = holder;
        this.imageView = imageView;
    }

    /**
     * Puts the unblurred bitmap on the image view that was captured when this callback was
     * created.
     */
    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }
}
