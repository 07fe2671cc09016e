/*
 * When an image arrives, blurs it twice: one copy goes on the activity's bottom strip and one on
 * the page holder's image. Both are reached through the owning PoiImageCallback's activity and
 * holder fields.
 */
package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.lib.AppUtils;
import com.dravevik.nihou.lib.ImageBlur;
import com.dravevik.nihou.lib.ImageCallBack;

class PoiImageCallbackBlur extends ImageCallBack{

    final PoiImageCallback callback;

    PoiImageCallbackBlur(PoiImageCallback owner){
        super();
        callback = owner;
    }

    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        callback.activity.blurBackground.setImageBitmap(
                ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
        callback.holder.image.setImageBitmap(
                ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
    }
}
