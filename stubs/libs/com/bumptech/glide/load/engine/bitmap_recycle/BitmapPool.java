/*
 * Stand-in for Glide 3's BitmapPool: get() hands out a reusable bitmap, or null when it has none.
 */
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {

    Bitmap get(int width, int height, Bitmap.Config config);
}
