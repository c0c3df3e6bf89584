package com.bratavik.android.ui.widgets.ptr;

import com.bratavik.android.ui.widgets.ptr.indicator.PtrIndicator;

/**
 * A view that follows the pull: reset, prepare, refresh begin and complete, and each move.
 */
public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator);
}
