package com.bratavik.lottery.core.popup;

import android.support.annotation.p;
import android.widget.ImageView;

import com.bumptech.glide.d.b.c_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.l;
import com.bumptech.glide.q;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 封装GlideAPI
 */
public class ImageLoaders {

    /**
     * Any exception is swallowed and only printed, so callers can pause or resume without
     * guarding.
     */
    public static void pause(q requestManager) {
        try {
            requestManager.c();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resume(q requestManager) {
        try {
            requestManager.e();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void load(ImageView view, String url) {
        load(view, url, null, null);
    }

    public static void load(ImageView view, String url, @p Integer placeholder) {
        load(view, url, placeholder, null);
    }

    /**
     * Placeholder and failure images are both optional. The extra call for CircleImageView is made
     * only when a placeholder is given.
     */
    public static void load(ImageView view, String url, @p Integer placeholder, @p Integer failed) {
        f_2 builder = l.c(view.getContext()).a(url);
        if (placeholder != null) {
            builder = builder.c(placeholder);
            if (view instanceof CircleImageView) {
                builder = builder.f();
            }

        }
        if (failed != null) {
            builder = builder.e(failed);
        }
        builder.a(c_2.ALL).a(view);
    }
}
