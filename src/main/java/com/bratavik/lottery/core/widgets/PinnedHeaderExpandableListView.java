/*
 * Draws a header over the top of an expandable list for the group whose rows are at the top, and
 * lets a tap on that header collapse the group. The scroll callback calls refreshHeader.
 * refreshHeader finds the group of the first visible row, has the listener bind the header,
 * re-measures it and redraws. dispatchDraw paints the header after the rows, but only while that
 * group is expanded. onTouchEvent keeps gestures that start on the painted header away from the
 * list below.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the header of the topmost visible group drawn at its top; a tap
 * on that header collapses or expands the group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Creates the pinned header view and binds it to a group.
     */
    public interface OnHeaderUpdateListener {
        View createPinnedHeaderView();

        void configurePinnedHeader(View headerView, int groupPosition);
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private View headerView;
    /**
     * -1 while no group is at the top; otherwise the group last passed to configurePinnedHeader.
     */
    private int headerGroup = -1;
    private boolean pinnedHeaderEnabled = true;
    private boolean headerGroupClickable = true;
    /**
     * Set on DOWN over the shown header and kept until UP or CANCEL, so the rest of that gesture
     * stays with the header.
     */
    private boolean headerTouched;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        // The list is its own scroll listener, so setting another OnScrollListener replaces it and
        // the header stops following the scroll. The same holds for the other two constructors.
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // The header is created once per listener: a new listener replaces it, and null removes
        // it. A view without layout params gets full-width, wrap-height list params.
        headerView = listener == null ? null : listener.createPinnedHeaderView();
        if (headerView != null && headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshHeader();
    }

    public void enablePinnedHeader() {
        pinnedHeaderEnabled = true;
        refreshHeader();
    }

    public void disablePinnedHeader() {
        pinnedHeaderEnabled = false;
        // Only a redraw is needed. isHeaderShown checks the flag, so the header stops being
        // painted while its binding is kept.
        invalidate();
    }

    /**
     * Whether a tap on a group header (in the list or pinned) expands or collapses its group.
     */
    public void setHeaderGroupClickable(boolean clickable) {
        headerGroupClickable = clickable;
        // When not clickable, a listener that returns true consumes every group click, so rows
        // never toggle. Passing null restores the default toggle.
        setOnGroupClickListener(clickable ? null : (parent, v, groupPosition, id) -> true);
    }

    /**
     * Binds the header to the group at the top and lays it out again.
     */
    public void refreshHeader() {
        if (headerView == null || headerUpdateListener == null) {
            return;
        }
        // If the first visible row is child 2 of group 3, the packed position gives group 3. The
        // header therefore keeps showing group 3 while its children scroll beneath it.
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        headerGroup = getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL ? -1 : getPackedPositionGroup(packed);
        if (headerGroup >= 0) {
            headerUpdateListener.configurePinnedHeader(headerView, headerGroup);
        }
        // Laid out again because the newly bound group may change the header's height.
        layoutHeader();
        invalidate();
    }

    private void layoutHeader() {
        // Before the first layout the width is 0, so measuring waits for onLayout.
        if (headerView == null || getWidth() == 0) {
            return;
        }
        // Width equals the list's width exactly; the height is whatever the content needs.
        headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }

    private boolean isHeaderShown() {
        // When the top group is collapsed, its own group row is the first visible row, so nothing
        // is pinned over it.
        return pinnedHeaderEnabled && headerView != null && headerGroup >= 0 && isGroupExpanded(headerGroup);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutHeader();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isHeaderShown()) {
            // Drawn after the rows so that it covers them.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Decided once per gesture, against the header's height, because the header is laid
            // out at 0,0 in list coordinates.
            headerTouched = isHeaderShown() && ev.getY() <= headerView.getHeight();
        }
        if (headerTouched) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                headerTouched = false;
            }
            // getAction equals ACTION_UP only when the last finger lifts. The tap must also end
            // over the header to act.
            if (ev.getAction() == MotionEvent.ACTION_UP && headerGroupClickable && isHeaderShown() && ev.getY() <= headerView.getHeight()) {
                int group = headerGroup;
                // Collapsing and then selecting the group brings its group row to the top.
                // refreshHeader then finds the group collapsed and stops pinning it.
                collapseGroup(group);
                setSelectedGroup(group);
                refreshHeader();
            }
            // Every event of a header gesture is consumed, so the list neither scrolls nor clicks
            // the row under the header.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The refresh is skipped for an empty list.
        if (totalItemCount > 0) {
            refreshHeader();
        }
    }
}
