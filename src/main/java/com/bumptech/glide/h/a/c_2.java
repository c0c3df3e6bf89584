package com.bumptech.glide.h.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.bumptech.glide.request.animation.DrawableCrossFadeViewAnimation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.animation.GlideAnimationFactory;
import com.bumptech.glide.request.animation.NoAnimation;
import com.bumptech.glide.request.animation.ViewAnimationFactory;

/**
 * Builds cross fade animations for {@link Drawable}s from a wrapped animation factory and reuses
 * each built animation.
 *
 * @param <T> The type of {@link Drawable} that will be animated.
 */
public class c_2<T extends Drawable> implements GlideAnimationFactory<T> {
    /**
     * Also the fade length handed to the wrapped factory's animations by the no-argument
     * constructor.
     */
    private static final int a = 300;

    private final ViewAnimationFactory<T> b;
    private final int c;

    /**
     * Built on first memory-cache request and reused for every later one; stays null until then.
     */
    private DrawableCrossFadeViewAnimation<T> d;
    /**
     * Same as d, but for loads that are neither first nor from the memory cache.
     */
    private DrawableCrossFadeViewAnimation<T> e;

    /**
     * Creates a factory with the default cross fade duration of 300 ms.
     */
    public c_2() {
        this(a);
    }

    /**
     * @param duration The duration of the cross fade animation in ms.
     */
    public c_2(int duration) {
        // The default wrapped factory fades alpha from 0 to 1 over the same duration given to each
        // built wrapper.
        this(new ViewAnimationFactory<T>(new a_2(duration).a()), duration);
    }

    /**
     * @param context     Any context.
     * @param resourceId  The id of the {@link Animation} resource.
     * @param duration    The duration of the cross fade animation in ms.
     */
    @SuppressWarnings("unused")
    public c_2(Context context, int resourceId, int duration) {
        this(new ViewAnimationFactory<T>(context, resourceId), duration);
    }

    /**
     * @param animation       The {@link Animation} to apply to the new drawable.
     * @param duration        The duration of the cross fade animation in ms.
     */
    public c_2(Animation animation, int duration) {
        this(new ViewAnimationFactory<T>(animation), duration);
    }

    /**
     * @param animationFactory    The factory whose animation will be applied to the drawable.
     * @param duration            The duration of the cross fade animation in ms.
     */
    c_2(ViewAnimationFactory<T> animationFactory, int duration) {
        this.b = animationFactory;
        c = duration;
    }

    /**
     * Returns no animation if {@code isFirstResource} is set, otherwise the cross fade animation
     * built once for the given value of {@code isMemoryCache}.
     */
    @Override
    @SuppressWarnings("unused")
    public GlideAnimation<T> build(boolean isFirstResource, boolean isMemoryCache) {
        // The first resource is never animated, whatever isMemoryCache says.
        if (isFirstResource) {
            return NoAnimation.get();
        } else if (isMemoryCache) {
            return a();
        } else {
            return b();
        }
    }

    private GlideAnimation<T> a() {
        if (d == null) {
            // The wrapped factory is asked once per isMemoryCache value, so its later answers are
            // never seen.
            GlideAnimation<T> animation = b.build(false /*isFirstResource*/, true /*isMemoryCache*/);
            d = new DrawableCrossFadeViewAnimation<T>(animation, c);
        }
        return d;
    }

    private GlideAnimation<T> b() {
        if (e == null) {
            GlideAnimation<T> animation = b.build(false /*isFirstResource*/, false /*isMemoryCache*/);
            e = new DrawableCrossFadeViewAnimation<T>(animation, c);
        }
        return e;
    }

    /**
     * Returns a new fade-in from fully transparent to opaque on every call, so built animations
     * share no state.
     */
    private static class a_2 {
        private final int a;

        a_2(int duration) {
            this.a = duration;
        }
        public Animation a() {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(a);
            return animation;
        }
    }
}
