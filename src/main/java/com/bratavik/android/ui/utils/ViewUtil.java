/*
 * Finds a view by id under the parent and casts it to the given type; a wrong type throws
 * ClassCastException, and a missing id gives null.
 */
package com.bratavik.android.ui.utils;

import android.view.View;

/**
 * Typed view lookup.
 */
public final class ViewUtil {

    public static <T extends View> T find(View parent, int id, Class<T> type) {
        return type.cast(parent.findViewById(id));
    }

    private ViewUtil() {
    }
}
