/*
 * Keeps the parent's Volley-based Glide setup, then requests ARGB_8888 decoding, which keeps full
 * colour and alpha at the cost of more memory.
 */
package com.bratavik.lottery.core;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.volley.VolleyGlideModule;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration extends VolleyGlideModule {

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    super.applyOptions(context, builder);
    builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
  }
}
