package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.lib.ImageCallBack;

/**
 * Shows the bitmap in the view that was at index in holder.images when the photo was asked for.
 */
class PoiImageCallbackPhoto extends ImageCallBack {

    final PoiImageCallback callback;
    final MyImageView view;

    PoiImageCallbackPhoto(PoiImageCallback owner, int i){
        super();
        callback = owner;
        // Taken now: the page may be rebound to another point before the photo arrives.
        view = owner.holder.images.get(i);
    }

    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
