package com.dravevik.nihou.lib;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap in plain Java: it is scaled down by scale, then box-blurred with radius in both
 * directions.
 */
public class ImageBlur {

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int scale, int radius) {
        int width = Math.max(1, bitmap.getWidth() / scale);
        int height = Math.max(1, bitmap.getHeight() / scale);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] rows = new int[pixels.length];
        boxBlur(pixels, rows, width, height, 1, width, radius);
        boxBlur(rows, pixels, height, width, width, 1, radius);
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return small;
    }

    /**
     * Averages each pixel with radius neighbours on each side along one direction: lines of length
     * count, step apart inside a line, next apart between lines.
     */
    private static void boxBlur(int[] in, int[] out, int count, int lines, int step, int next, int radius) {
        for (int line = 0; line < lines; line++) {
            int start = line * next;
            for (int i = 0; i < count; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int j = Math.max(0, i - radius); j <= Math.min(count - 1, i + radius); j++) {
                    int p = in[start + j * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
