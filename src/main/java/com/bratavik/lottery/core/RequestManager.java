/*
 * Owns one Volley request queue built from the application context, and an ImageLoader on top of
 * that queue that caches bitmaps in a BitmapLruCache. The volatile instance and the second check
 * inside the lock let concurrent first callers share a single manager.
 */
package com.bratavik.lottery.core;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bratavik.lottery.core.cache.BitmapLruCache;

public final class RequestManager {
    private static volatile RequestManager instance;
    private static final Object lock = new Object();

    private final RequestQueue queue;
    private final Cache cache;
    private final ImageLoader imageLoader;

    private RequestManager() {
        queue = Volley.newRequestQueue(AppEnvironment.getContext());
        cache = queue.getCache();
        imageLoader = new ImageLoader(queue, new BitmapLruCache());
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new RequestManager();
            }
        }

        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void cancelAll() {
        // The filter accepts every request, so all queued and in-flight requests on this queue are
        // cancelled.
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }
}
