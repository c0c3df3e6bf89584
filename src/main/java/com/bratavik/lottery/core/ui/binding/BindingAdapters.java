/*
 * Static data-binding adapters. Three overloads send android:src to the ImageView setter matching
 * the bound value's type. setImageUrl loads a URL through Glide with optional placeholder and
 * error drawables. childView replaces a ViewGroup's children with one view.
 */
package com.bratavik.lottery.core.ui.binding;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

public final class BindingAdapters {

    /**
     * The binding compiler picks among these overloads by the type of the bound expression.
     */
    @BindingAdapter("android:src")
    public static void setSrcResource(ImageView view, int id) {
        view.setImageResource(id);
    }

    @BindingAdapter("android:src")
    public static void setSrcDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @BindingAdapter("android:src")
    public static void setSrcBitmap(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    /**
     * With requireAll false any subset of the three attributes may be bound, and missing ones
     * arrive as null.
     */
    @BindingAdapter(value = {"imageUrl", "defaultImage", "errorImage"}, requireAll = false)
    public static void setImageUrl(ImageView view, String url, Drawable defaultDrawable, Drawable errorDrawable) {

        DrawableRequestBuilder<String> request = Glide.with(view.getContext()).load(url);

        if (defaultDrawable != null) {
            request = request.placeholder(defaultDrawable);
            // A CircleImageView given a placeholder loads without Glide's animation.
            if (view instanceof CircleImageView) {
                request = request.dontAnimate();
            }
        }

        if (errorDrawable != null) {
            request = request.error(errorDrawable);
        }

        // DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk.
        request.diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
    }

    @BindingAdapter(value = "childView", requireAll = false)
    public static void setChildView(ViewGroup parent, View view) {
        // A null view leaves the existing children in place.
        if (view == null) {
            return;
        }
        // Clearing first leaves the parent holding only the bound view.
        parent.removeAllViews();
        parent.addView(view);
    }
}
