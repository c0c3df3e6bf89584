package com.bratavik.android.ui.widgets.ptr;

import android.view.View;

/**
 * Decides whether a PtrFrameLayout may start a refresh (pull down at the top) or a load-more
 * (pull up at the bottom), and runs it.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * Pages without load-more need not implement this.
     */
    default boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return false;
    }

    /**
     * A refresh or load-more began; {@link PtrFrameLayout#isRefreshFromTop()} tells which. The
     * page calls {@link PtrFrameLayout#refreshComplete()} when its data is in.
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
