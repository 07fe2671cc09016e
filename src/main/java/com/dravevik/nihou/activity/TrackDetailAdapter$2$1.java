package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.lib.AppUtils;
import com.dravevik.nihou.lib.ImageBlur;
import com.dravevik.nihou.lib.ImageCallBack;

class TrackDetailAdapter$2$1 extends ImageCallBack {
    final TrackDetailAdapterImageCallback holder;

    TrackDetailAdapter$2$1(TrackDetailAdapterImageCallback holder) {
        super();
        this.holder = holder;
    }

    /**
     * One bitmap is blurred twice: once for the activity's bottom strip and once for this item's
     * image.
     */
    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        holder.adapter.activity.bottomImageView.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
        holder.holder.image.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
    }
}
