package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.lib.AppUtils;
import com.dravevik.nihou.lib.ImageBlur;
import com.dravevik.nihou.lib.ImageCallBack;

class TrackDetailImageCallback$1 extends ImageCallBack {
    final TrackDetailImageCallback holder;

    TrackDetailImageCallback$1(TrackDetailImageCallback holder) {
        super();
        this.holder = holder;
    }

    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        // One loaded bitmap is blurred twice: once for the activity's bottom strip and once for
        // this page's currentImage.
        holder.owner.bottomImageView.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
        holder.holder.currentImage.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
    }
}
