/*
 * Tints drawables with one colour on both old and new Android versions. The resource-ID overloads
 * load the drawable and colour through ContextCompat and pass them to tintDrawable(Drawable, int),
 * which on Lollipop and later mutates the drawable and calls setTint, and on older versions wraps
 * it with DrawableCompat and tints the wrapper. The fixesResourceReferences methods return the
 * loaded drawable untinted on Lollipop and later and tint it only on older versions.
 */
package com.bratavik.lottery.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

public class VectorUtil {

    /**
     * 根据资源ID设置图片颜色
     * 参考VectorUtil.tintDrawable
     */
    public static Drawable tintDrawableColorResId(Context context, @DrawableRes int drawableResId,
            @ColorRes int colorResId) {
        // The colour resource is resolved to an ARGB int before tinting, so both overloads end in
        // the same tint path.
        return tintDrawable(ContextCompat.getDrawable(context, drawableResId), ContextCompat.getColor(context, colorResId));
    }

    /**
     * 根据资源ID设置图片颜色
     * 参考VectorUtil.tintDrawable
     */
    public static Drawable tintDrawable(Context context, @DrawableRes int drawableResId,
            int colorFilter) {
        return tintDrawable(ContextCompat.getDrawable(context, drawableResId), colorFilter);
    }

    /**
     * 设置图片颜色
     * 处理低版本不支持Drawable tint方法问题
     * 同样支持VectorDrawable
     */
    public static Drawable tintDrawable(Drawable drawable, int colorFilter) {
        // From Lollipop on, setTint is available, so the drawable is mutated, tinted in place and
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mutating first keeps the tint from spreading to other drawables loaded from the same
            // resource, which share constant state.
            drawable = drawable.mutate();
            drawable.setTint(colorFilter);
            return drawable;
        } else {
            // The result can be a different object from the argument, so callers must use the
            // returned drawable rather than the one they passed in.
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(wrappedDrawable, colorFilter);
            return wrappedDrawable;
        }
    }

    /**
     * 边容有颜色值的资源文件
     */
    public static Drawable fixesResourceReferencesColorResId(Context context,
            @DrawableRes int drawableResId, @ColorRes int colorResId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);

        // On Lollipop and later the drawable is returned as loaded and the colour resource is
        // never read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return drawable;
        }

        int colorFilter = ContextCompat.getColor(context, colorResId);
        // The helper loads the drawable again by resource ID, so only the version check above uses
        // the drawable fetched here.
        return fixesResourceReferencesColor(context, drawableResId, colorFilter);
    }

    /**
     * 边容有颜色值的资源文件
     */
    public static Drawable fixesResourceReferencesColor(Context context,
            @DrawableRes int drawableResId, int colorFilter) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return drawable;
        }

        return tintDrawable(drawable, colorFilter);
    }
}
