/*
 * Puts a loaded bitmap, unchanged, into the image view fixed at construction, so the result always
 * goes to that view.
 */
package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.lib.ImageCallBack;

class PoiListAdapterImageCallback extends ImageCallBack {

    final PoiListAdapter adapter;
    final MyImageView view;

    PoiListAdapterImageCallback(PoiListAdapter owner, MyImageView v){
        super();
        adapter = owner;
        view = v;
    }

    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
