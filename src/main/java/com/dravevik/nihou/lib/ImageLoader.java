package com.dravevik.nihou.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches an image off the main thread and hands the bitmap to its callback on the main thread.
 * A failed fetch is logged, and the callback is not called.
 */
public class ImageLoader {

    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    public void load(final String url, final ImageCallBack callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        Log.w("ImageLoader", "not an image: " + url);
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onImageLoaded(bitmap);
                        }
                    });
                } catch (Exception e) {
                    Log.w("ImageLoader", url, e);
                }
            }
        });
    }
}
