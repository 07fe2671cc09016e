package com.dravevik.nihou.lib;

import android.graphics.Bitmap;

/**
 * Receives a bitmap from ImageLoader, on the main thread.
 */
public abstract class ImageCallBack {

    protected abstract void onImageLoaded(Bitmap bitmap);
}
