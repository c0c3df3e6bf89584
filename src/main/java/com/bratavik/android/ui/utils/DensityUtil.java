/*
 * Converts between dp and pixels with the display density of the context's resources, and reads
 * those resources' display metrics.
 */
package com.bratavik.android.ui.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts between dp and pixels and reads the window size.
 */
public final class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getWindowSize(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getWindowWidthPixels(Context context) {
        return getWindowSize(context).widthPixels;
    }

    private DensityUtil() {
    }
}
