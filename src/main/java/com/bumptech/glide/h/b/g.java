package com.bumptech.glide.h.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Builds the {@link m} fitting a desired class and an {@link ImageView}.
 */
public class g  {

    /**
     * Returns the {@link m} fitting the desired class and {@link ImageView}.
     *
     * @param view   The View to which the resource will be loaded.
     * @param clazz  The desired type to which the data will be loaded.
     *
     * @param <Z>    The desired type to which the data will be loaded.
     */
    @SuppressWarnings({ "unchecked", "unused" })
    public <Z> m<Z> a(ImageView view, Class<Z> clazz) {
      // The b_2 check comes first, so a class that matches it wins even if a later branch would
      // also match.
      if (com.bumptech.glide.load.resource.drawable.GlideDrawable.class.isAssignableFrom(clazz)) {
        return (m<Z>) new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(view);
      } else if (Bitmap.class.equals(clazz)) {
        return (m<Z>) new com.bumptech.glide.request.target.BitmapImageViewTarget(view);
      } else if (Drawable.class.isAssignableFrom(clazz)) {
        return (m<Z>) new com.bumptech.glide.request.target.DrawableImageViewTarget(view);
      } else {
        // Only the three handled kinds are accepted; any other class fails here rather than later.
        throw new IllegalArgumentException("Unhandled class: " + clazz
            + ", try .as*(Class).transcode(ResourceTranscoder)");
      }
    }
}
