/*
 * Wraps Glide so callers can pause or resume a RequestManager and load a URL into an ImageView
 * with optional placeholder and error drawables. Pause and resume catch any exception and print
 * its stack trace instead of passing it on. The shorter load overloads pass null for the missing
 * drawables into the four-argument form, which builds a single Glide request and sets its disk
 * cache strategy.
 */
package com.bratavik.lottery.core.popup;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 封装GlideAPI
 */
public class ImageLoaders {

    public static void pause(RequestManager requestManager) {
        try {
            requestManager.pauseRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resume(RequestManager requestManager) {
        try {
            requestManager.resumeRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void load(ImageView view, String url) {
        load(view, url, null, null);
    }

    public static void load(ImageView view, String url, @DrawableRes Integer placeholder) {
        load(view, url, placeholder, null);
    }

    public static void load(ImageView view, String url, @DrawableRes Integer placeholder, @DrawableRes Integer failed) {
        DrawableRequestBuilder<String> builder = Glide.with(view.getContext()).load(url);
        if (placeholder != null) {
            builder = builder.placeholder(placeholder);
            // dontAnimate is applied only when a placeholder is given, so a CircleImageView loaded
            // without a placeholder keeps Glide's default animation.
            if (view instanceof CircleImageView) {
                builder = builder.dontAnimate();
            }

        }
        if (failed != null) {
            builder = builder.error(failed);
        }
        // ALL keeps both the downloaded source and the transformed result in the disk cache.
        builder.diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }
}
