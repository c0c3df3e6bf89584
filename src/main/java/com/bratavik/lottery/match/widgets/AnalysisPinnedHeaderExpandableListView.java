/*
 * Makes a pinned-header expandable list take part in nested scrolling as a child, by forwarding
 * each NestedScrollingChild method to a NestedScrollingChildHelper bound to this view. All three
 * constructors end with initHelper, which creates the helper again and enables nested scrolling,
 * so every instance starts with nested scrolling enabled.
 */
package com.bratavik.lottery.match.widgets;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;

import com.bratavik.lottery.core.widgets.PinnedHeaderExpandableListView;

public class AnalysisPinnedHeaderExpandableListView extends PinnedHeaderExpandableListView implements NestedScrollingChild {
    private NestedScrollingChildHelper scrollingHelper;

    /**
     * Creates the helper that the nested-scrolling overrides forward to. setNestedScrollingEnabled
     * also creates it when the super constructor calls that override before this runs.
     */
    private void initHelper() {
        // This replaces any helper made while the super constructor ran, and that helper's state
        // is dropped; the enable call that follows sets the flag on the new helper.
        scrollingHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public AnalysisPinnedHeaderExpandableListView(final Context context) {
        super(context);
        initHelper();
    }

    public AnalysisPinnedHeaderExpandableListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public AnalysisPinnedHeaderExpandableListView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }


    @Override
    public boolean isNestedScrollingEnabled() {
        // Has no null guard, so it relies on the helper already made by initHelper or by
        // setNestedScrollingEnabled.
        return scrollingHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(final boolean enabled) {
        // This lazy creation lets the call work while the super constructor is still running,
        // before scrollingHelper has been assigned.
        if (scrollingHelper == null) {
            scrollingHelper = new NestedScrollingChildHelper(this);
        }
        scrollingHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(final int axes) {
        // The dispatch methods below report to the parent found here; when no parent accepted,
        // they return false.
        return scrollingHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        scrollingHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return scrollingHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed, final int[] offsetInWindow) {
        return scrollingHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(final int dx, final int dy, final int[] consumed, final int[] offsetInWindow) {
        return scrollingHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(final float velocityX, final float velocityY, final boolean consumed) {
        return scrollingHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(final float velocityX, final float velocityY) {
        return scrollingHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

}
