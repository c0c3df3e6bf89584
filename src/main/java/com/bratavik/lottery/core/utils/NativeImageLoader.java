/*
 * Loads local image files into ImageViews, returning a cached Bitmap at once or decoding a
 * downsampled copy on a fixed-size thread pool. Each request tags the view with the file path. The
 * worker posts its result through a Handler created on the calling thread, and the bitmap is shown
 * only if the view still carries that path, so a reused view does not show an older request's
 * image. Decoded bitmaps go into an LruCache keyed by path alone. onDestroy stops the pool and
 * marks the loader inactive.
 */
package com.bratavik.lottery.core.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppResources;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description：本地图片加载类
 */

public class NativeImageLoader {
    /**
     * 本地图片监听回调
     */
    public interface NativeImageCallback {
        /**
         * Runs on the handler's thread, and for cache hits on the caller's thread. When given, it
         * replaces setImageBitmap, so the receiver must show the bitmap itself; the bitmap is null
         * if decoding failed.
         */
        void onImageLoader(ImageView imageView, Bitmap bitmap);
    }

    private LruCache<String, Bitmap> mMemoryCache;
    private boolean mIsFixInSampleSize = true;//true:固定采样率4; false:根据目标大小计算采样率;
    private Activity mActivity;
    private HashMap<String, Bitmap> mBitmapCache = new HashMap<>();
    private ExecutorService mImageThreadPool;
    private int mThreadSize = 1;
    /**
     * Cleared by onDestroy; worker tasks check it before decoding, so tasks that start afterwards
     * do nothing.
     */
    private boolean mIsActive = true;

    public NativeImageLoader(Activity activity, int threadSize, boolean isFixInSampleSize) {
        mActivity = activity;
        mIsFixInSampleSize = isFixInSampleSize;
        mThreadSize = threadSize;
        mImageThreadPool = Executors.newFixedThreadPool(mThreadSize);
        // Cache capacity is half the maximum heap, counted in kilobytes to match sizeOf. Example:
        // a 256 MB heap is 262144 KB, giving a 131072 KB cache.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int cacheSize = maxMemory / 2;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Bitmap size in kilobytes. Example: a 1000x800 ARGB_8888 bitmap has 4000 row
                // bytes, so 4000*800/1024 = 3125.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    public void onDestroy() {
        mIsActive = false;
        // shutdownNow drops queued tasks and interrupts running ones. A later loadNativeImage that
        // misses the cache makes execute throw RejectedExecutionException, so the loader is
        // finished after this.
        mImageThreadPool.shutdownNow();

        for (Map.Entry<String, Bitmap> entry : mBitmapCache.entrySet()) {
            Bitmap bitmap = entry.getValue();
            if (!bitmap.isRecycled()) bitmap.recycle();
        }
        System.gc();
    }

    Bitmap getBitmapFromMemCache(String url) {
        return mMemoryCache.get(url);
    }

    private void addBitmapToMemoryCache(String url, Bitmap bitmap) {
        // Keeps the first bitmap stored for a path and skips null, which LruCache.put would reject
        // with an exception.
        if (getBitmapFromMemCache(url) == null && bitmap != null) {
            mMemoryCache.put(url, bitmap);
        }
    }

    public void loadNativeImage(final String path, ImageView imageView) {
        loadNativeImage(path, imageView, null, null);
    }

    /*
     * 外部接口，用于加载本地图片
     */
    public void loadNativeImage(final String path, final ImageView img, final ImageParams params,
                                final NativeImageCallback callback) {
        // The path tag marks which request the view currently belongs to; the handler compares
        // results against it.
        img.setTag(AppResources.Id.image_loader_tag_id, path);
        // A width or height of 0 is replaced with the window size, and the new value is written
        // into the caller's ImageParams object.
        if (params != null && params.width == 0) {
            params.width = DensityUtil.getWindowWidthPixels(mActivity);
        }
        if (params != null && params.height == 0) {
            params.height = DensityUtil.getWindowSize(mActivity).heightPixels;
        }
        if (params != null && params.placeholder != -1) {
            img.setImageResource(params.placeholder);
        }
        /*
         * 在内存缓存中，则返回Bitmap对象
         */
        Bitmap bitmap = getBitmapFromMemCache(path);
        // Created on the calling thread, so results are delivered there; that thread needs a
        // Looper, normally the main thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bitmap bitmap = msg.getData().getParcelable("bm");
                ImageView imageView = (ImageView) msg.obj;
                String url = msg.getData().getString("url");
                // A later request on the same view changes the tag, so an older result is not
                // displayed but is still cached below.
                if (imageView.getTag(AppResources.Id.image_loader_tag_id) != null
                        && imageView.getTag(AppResources.Id.image_loader_tag_id).equals(url)) {
                    if (params != null && params.isSetScaleType) {
                        imageView.setScaleType(params.scaleType);
                    }
                    if (callback != null) {
                        callback.onImageLoader(imageView, bitmap);
                    } else {
                        imageView.setImageBitmap(bitmap);
                    }
                }
                addBitmapToMemoryCache(url, bitmap);
            }
        };
        // The cache key is the path only, so a later request for the same path at another size
        // gets the first decoded bitmap.
        if (bitmap == null) {
            int placeHolderResId = -1;
            if (params != null && params.placeholder != -1) {
                placeHolderResId = params.placeholder;
                img.setImageResource(placeHolderResId);
            }
            mImageThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (mIsActive) {
                        // Without params, the window size is the target; with params, zero values
                        // were already filled in above.
                        int reqWidth = (params == null ? DensityUtil.getWindowSize(mActivity).widthPixels : params.width);
                        int reqHeight = (params == null ? DensityUtil.getWindowSize(mActivity).heightPixels : params.height);
                        Bitmap thumbnail = decodeThumbBitmapForFile(path, reqWidth, reqHeight);
                        Message msg = handler.obtainMessage();
                        Bundle data = new Bundle();
                        // The bitmap and path travel in the Bundle and the view in msg.obj; a null
                        // thumbnail from a failed decode is passed on as is.
                        data.putParcelable("bm", thumbnail);
                        data.putString("url", path);
                        msg.setData(data);
                        msg.obj = img;
                        handler.sendMessage(msg);
                    }
                }
            });
        } else {
            // Cache hit: the scale type and bitmap are applied at once, on the calling thread,
            // without a tag check.
            if (params != null && params.isSetScaleType) {
                img.setScaleType(params.scaleType);
            }
            if (callback != null) {
                callback.onImageLoader(img, bitmap);
            } else {
                img.setImageBitmap(bitmap);
            }
        }
    }

    /*
     * 根据View(主要是ImageView)的大小来提取合适的缩略图大小
     */
    private Bitmap decodeThumbBitmapForFile(String path, int viewWidth, int viewHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Fixed mode ignores the view size and always decodes at a quarter of each dimension, e.g.
        // 4000x3000 becomes 1000x750.
        if (mIsFixInSampleSize) {
            options.inSampleSize = 4;
        } else {
            options.inSampleSize = computeScale(options, viewWidth, viewHeight);
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    // 计算适应view的图片缩放比例
    private int computeScale(BitmapFactory.Options options, int viewWidth, int viewHeight) {
        // Width or height 0 disables downsampling. Example: 3000x2000 source, viewWidth 1000
        // and viewHeight 1000 gives min(3, 2) = 2.
        int inSampleSize = 1;
        if (viewWidth == 0 || viewHeight == 0) {
            return inSampleSize;
        }
        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;

        if (bitmapWidth > viewWidth || bitmapHeight > viewHeight) {
            int widthScale = Math.round((float) bitmapWidth / (float) viewWidth);
            int heightScale = Math.round((float) bitmapHeight / (float) viewHeight);
            // Rounding can give 0 when one side fits well inside the view: 500x3000 for 1200x1000
            // gives min(0, 3) = 0, which BitmapFactory treats as 1.
            inSampleSize = widthScale < heightScale ? widthScale : heightScale;
        }
        return inSampleSize;
    }

    /**
     * Per-request options: a width or height of 0 means use the window size, and placeholder -1
     * means no placeholder image.
     */
    public static class ImageParams {
        /**
         * This constructor leaves isSetScaleType false, so the view's scale type is never changed.
         */
        public ImageParams(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public ImageParams(int width, int height, int placeholder, ImageView.ScaleType scaleType) {
            this.width = width;
            this.height = height;
            this.placeholder = placeholder;
            // Passing a scale type here is what makes both display paths call setScaleType.
            this.isSetScaleType = true;
            this.scaleType = scaleType;
        }

        public int width = 0;
        public int height = 0;
        public int placeholder = -1;//占位图
        public ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;
        private boolean isSetScaleType = false;
    }
}
