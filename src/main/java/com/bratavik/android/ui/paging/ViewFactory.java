/*
 * Creates a content view and a placeholder view for a given Context.
 */
package com.bratavik.android.ui.paging;

import android.content.Context;
import android.view.View;

public interface ViewFactory {
    View createContentView(Context context);

    View createPlaceholderView(Context context);
}
