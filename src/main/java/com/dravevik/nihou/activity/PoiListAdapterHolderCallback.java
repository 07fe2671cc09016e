/*
 * Blurs a loaded bitmap and sets it on the image of the list item holder given at construction.
 * The holder is fixed then, so the result goes to that holder even if other items change.
 */
package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.lib.AppUtils;
import com.dravevik.nihou.lib.ImageBlur;
import com.dravevik.nihou.lib.ImageCallBack;

class PoiListAdapterHolderCallback extends ImageCallBack {

    final PoiListAdapter adapter;
    final LiveTrackItemHolder holder;

    PoiListAdapterHolderCallback(PoiListAdapter owner, LiveTrackItemHolder itemHolder){
        super();
        adapter = owner;
        holder = itemHolder;
    }

    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        holder.image.setImageBitmap(ImageBlur.blurBitmap(AppUtils.appContext, bitmap, 5, 25));
    }
}
