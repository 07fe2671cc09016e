package com.dravevik.nihou.activity;

import android.graphics.Bitmap;

import com.dravevik.nihou.extend.MyImageView;
import com.dravevik.nihou.lib.ImageCallBack;

class TrackDetailAdapter$2$2 extends ImageCallBack {
    final TrackDetailAdapterImageCallback holder;
    final int index;

    TrackDetailAdapter$2$2(TrackDetailAdapterImageCallback holder, int index) {
        super();
        this.holder = holder;
        this.index = index;
    }

    /**
     * Fills the view at index in the item's images list, unblurred. The index must still exist
     * when the image loads.
     */
    @Override
    protected void onImageLoaded(Bitmap bitmap) {
        ((MyImageView)holder.holder.images.get(index)).setImageBitmap(bitmap);
    }
}
