/*
 * Maps each child's RecyclerView position to an index in the wrapped adapter. getItemOffsets
 * reserves room above and below each wrapped row, and onDraw draws the chosen dividers into that
 * room. Both ask getTopDivider and getBottomDivider, which subclasses such as
 * SectionDividerDecoration override to change where dividers go. Horizontal lists, and header or
 * footer rows, get no room and no drawing.
 */
package com.bratavik.android.ui.widgets.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratavik.android.ui.widgets.adapter.LoadMoreAdapter;

/**
 * Draws dividers between the rows of the wrapped adapter of a LoadMoreAdapter (vertical lists):
 * the first divider above its first row, the item divider between rows and the last divider
 * below its last row. Header and footer rows get none.
 */
public class HeaderDividerDecoration extends RecyclerView.ItemDecoration {

    protected final int orientation;
    protected final LoadMoreAdapter wrapperAdapter;
    /**
     * The wrapped adapter, whose item count decides which row is last.
     */
    protected final RecyclerView.Adapter adapter;
    private final Drawable itemDivider;
    private final Drawable firstDivider;
    private final Drawable lastDivider;

    public HeaderDividerDecoration(int orientation, LoadMoreAdapter wrapperAdapter, RecyclerView.Adapter adapter,
                                   Drawable itemDivider, Drawable firstDivider, Drawable lastDivider) {
        this.orientation = orientation;
        this.wrapperAdapter = wrapperAdapter;
        this.adapter = adapter;
        this.itemDivider = itemDivider;
        this.firstDivider = firstDivider;
        this.lastDivider = lastDivider;
    }

    /**
     * The divider above the row at the adapter position, or null.
     */
    protected Drawable getTopDivider(int position) {
        // Only the first wrapped row has a divider above it.
        return position == 0 ? firstDivider : null;
    }

    /**
     * The divider below the row at the adapter position, or null.
     */
    protected Drawable getBottomDivider(int position) {
        // Example: with 5 rows, position 4 gets the last divider and positions 0 to 3 get the item
        // divider.
        return position == adapter.getItemCount() - 1 ? lastDivider : itemDivider;
    }

    private int adapterPosition(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // Rows that are not yet bound, and the wrapper's own header or footer rows, count as no
        // position. Example: with 2 header rows, RecyclerView position 5 becomes wrapped position
        // 3.
        if (position == RecyclerView.NO_POSITION || !wrapperAdapter.isWrappedPosition(position)) {
            return RecyclerView.NO_POSITION;
        }
        return position - wrapperAdapter.getHeaderCount();
    }

    private static int height(Drawable drawable) {
        // At least 1 px, so a drawable without an intrinsic height, which reports -1, still gets a
        // one-pixel line; a missing divider takes no space.
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = adapterPosition(view, parent);
        if (orientation != LinearLayoutManager.VERTICAL || position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The room must match the heights onDraw uses, or the dividers would be drawn over the
        // rows.
        outRect.set(0, height(getTopDivider(position)), 0, height(getBottomDivider(position)));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation != LinearLayoutManager.VERTICAL) {
            return;
        }
        // Dividers span the list's width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = adapterPosition(child, parent);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Drawable top = getTopDivider(position);
            if (top != null) {
                top.setBounds(left, child.getTop() - height(top), right, child.getTop());
                top.draw(c);
            }
            Drawable bottom = getBottomDivider(position);
            if (bottom != null) {
                bottom.setBounds(left, child.getBottom(), right, child.getBottom() + height(bottom));
                bottom.draw(c);
            }
        }
    }
}
