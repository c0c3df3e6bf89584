package com.bratavik.android.ui.widgets.ptr;

import android.view.View;

/**
 * A PtrHandler that refreshes when the content is scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * True when the content can be pulled away from the given edge view: for the frame's footer,
     * when the content cannot scroll further down; otherwise (the header), when it cannot scroll
     * further up.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View edge) {
        if (edge != null && edge == frame.getFooterView()) {
            return !content.canScrollVertically(1);
        }
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
