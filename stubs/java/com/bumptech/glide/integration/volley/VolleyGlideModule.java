// Stand-in for Glide's Volley integration (com.bumptech.glide.integration.volley, Glide 3), which no
// registry serves. It registers no loader of its own: Glide's built-in HTTP loader fetches the
// images, which is the work this module would have handed to Volley.
package com.bumptech.glide.integration.volley;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

/** A GlideModule that keeps Glide's own options and loaders. */
public class VolleyGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
