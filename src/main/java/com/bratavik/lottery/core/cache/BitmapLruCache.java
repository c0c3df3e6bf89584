/*
 * Adapts an LruCache keyed by URL to Volley's ImageLoader.ImageCache. Entry sizes and the capacity
 * are both counted in kilobytes.
 */
package com.bratavik.lottery.core.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 基于LRU算法的图片缓存
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapLruCache() {
        this(defaultCacheSize());
    }

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return calculateSize(key, value);
    }

    protected int calculateSize(String url, Bitmap bitmap) {
        // Row bytes times height gives the pixel buffer in bytes, which is divided by 1024 to
        // match the capacity unit. For example, 4000 row bytes times 1000 rows counts as 3906 KB.
        // Integer division makes a bitmap under 1024 bytes count as 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    public static int defaultCacheSize() {
        // A 64 MB heap limit gives 65536 KB here, so the default budget is 8192 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

        return maxMemory / 8;
    }
}
