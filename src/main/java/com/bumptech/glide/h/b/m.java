package com.bumptech.glide.h.b;

import android.graphics.drawable.Drawable;

public interface m<R> extends com.bumptech.glide.e.h {

    /**
     * Equal to Integer.MIN_VALUE.
     */
    int a = -2147483648;

    void a(R resource, com.bumptech.glide.h.a.e<? super R> animation);

    void a(Exception e, Drawable errorDrawable);

    void a(Drawable placeholder);

    void b(Drawable placeholder);

    void a(k callback);

    void a(com.bumptech.glide.h.c_2 request);

    com.bumptech.glide.h.c_2 a_();
}
