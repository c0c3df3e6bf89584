/*
 * Declares callbacks for a resource delivered with its animation, an exception with an error
 * drawable, placeholder drawables and a SizeReadyCallback, plus setting and getting a Request. It
 * extends LifecycleListener.
 */
package com.bumptech.glide.h.b;

import android.graphics.drawable.Drawable;

public interface m<R> extends com.bumptech.glide.manager.LifecycleListener {

    int a = -2147483648;

    void a(R resource, com.bumptech.glide.request.animation.GlideAnimation<? super R> animation);

    void a(Exception e, Drawable errorDrawable);

    void a(Drawable placeholder);

    void b(Drawable placeholder);

    void a(com.bumptech.glide.request.target.SizeReadyCallback callback);

    void a(com.bumptech.glide.request.Request request);

    com.bumptech.glide.request.Request a_();
}
