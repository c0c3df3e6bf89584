package com.bratavik.lottery.core.ui.binding;

import android.databinding.BindingAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.d.b.c_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.l;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The three android:src overloads let data binding pick one by argument type: resource id,
 * Drawable or Bitmap.
 */
public final class BindingAdapters {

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
     * With requireAll = false any attribute may be absent. Missing drawables arrive as null and
     * are skipped.
     */
    @BindingAdapter(value = {"imageUrl", "defaultImage", "errorImage"}, requireAll = false)
    public static void setImageUrl(ImageView view, String url, Drawable defaultDrawable, Drawable errorDrawable) {

        f_2 request = l.c(view.getContext()).a(url);

        if (defaultDrawable != null) {
            request = request.a(defaultDrawable);
            // Applied only when a default drawable is given and the view is a CircleImageView.
            if (view instanceof CircleImageView) {
                request = request.f();
            }
        }

        if (errorDrawable != null) {
            request = request.c(errorDrawable);
        }

        request.a(c_2.ALL).a(view);
    }

    @BindingAdapter(value = "childView", requireAll = false)
    public static void setChildView(ViewGroup parent, View view) {
        // A null view leaves the current children in place rather than clearing them.
        if (view == null) {
            return;
        }
        parent.removeAllViews();
        parent.addView(view);
    }
}
