/*
 * Draws dividers for a RecyclerView whose adapter has headers and grouped items. Positions are
 * shifted by the LoadMoreAdapter's header count and checked against the GroupedAdapter's item
 * count, so views outside the item range, such as headers, get no divider. In vertical mode
 * getItemOffsets reserves space above each child that is not first in its group and below the last
 * item, and onDraw paints divider and lastDivider into that space. Horizontal mode reserves and
 * draws a divider to the right of each child.
 */
package com.bratavik.lottery.betting.sports.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.android.ui.widgets.adapter.GroupedAdapter;
import com.bratavik.android.ui.widgets.adapter.LoadMoreAdapter;

public class SportsDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Either LinearLayout.HORIZONTAL or VERTICAL, enforced by setOrientation.
     */
    private int orientation;
    /**
     * Scratch rectangle refilled for each child during drawing.
     */
    private final Rect bounds = new Rect();
    private final LoadMoreAdapter itemInfo;
    private final GroupedAdapter adapterInfo;
    /**
     * 内部分隔线
     */
    private Drawable divider;
    /**
     * 尾部的分隔线
     */
    private Drawable lastDivider;

    /**
     * Orientation is validated before the fields are set, so a bad value throws before the
     * decoration is usable.
     */
    public SportsDividerItemDecoration(int orientation, LoadMoreAdapter itemInfo, GroupedAdapter adapterInfo,
                                       Drawable divider, Drawable lastDivider) {
        setOrientation(orientation);
        this.itemInfo = itemInfo;
        this.adapterInfo = adapterInfo;
        this.divider = divider;
        this.lastDivider = lastDivider;
    }

    /**
     * Sets the orientation for this divider.
     *
     * @param orientation {@link LinearLayout#HORIZONTAL} or {@link LinearLayout#VERTICAL}
     */
    public void setOrientation(int orientation) {
        if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    /**
     * Example: with 1 header, the view at layout position 3 maps to item 2.
     */
    private int getChildPosition(RecyclerView.LayoutParams layoutParams) {
        return layoutParams.getViewLayoutPosition() - itemInfo.getHeaderCount();
    }

    private int getItemCount() {
        return adapterInfo.getItemCount();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (orientation == LinearLayout.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        int itemCount = getItemCount();
        // Nothing is drawn when the grouped adapter is empty.
        if (itemCount == 0) {
            return;
        }
        canvas.save();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // Clipping to the padded area keeps dividers off the padding when children scroll under
        // it.
        canvas.clipRect(left, parent.getPaddingTop(), right,
                parent.getHeight() - parent.getPaddingBottom());

        // 对处于有效列表范围内的子项绘制分隔线
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            if (child == null) {
                continue;
            }
            final int position = getChildPosition((RecyclerView.LayoutParams) child.getLayoutParams());
            // 跳过超出有效列表范围的项
            if ((position < 0 || position > itemCount - 1)) {
                continue;
            }
            final GroupedAdapter.GroupPosition gp = adapterInfo.getGroupPosition(position);
            // Items without a child index inside a group get neither divider.
            if (gp == null || gp.getChildIndex() == null) {
                continue;
            }
            // 是否为最后一项
            final boolean isLastCell = (position == itemCount - 1);

            parent.getDecoratedBoundsWithMargins(child, bounds);
            // The divider fills the top strip of the decorated bounds, the space getItemOffsets
            // reserved above children whose group index is not 0.
            if (divider != null && gp.getChildIndex() != 0) {
                final int bottom = bounds.top;
                final int top = bounds.top + divider.getIntrinsicHeight();
                divider.setBounds(left, bottom, right, top);
                divider.draw(canvas);
            }
            // 最后一项的底部也绘制分隔线
            if (isLastCell && lastDivider != null) {
                // Adding translationY keeps the last divider attached to the child while it is
                // animated.
                final int bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                final int top = bottom - lastDivider.getIntrinsicHeight();
                lastDivider.setBounds(left, top, right, bottom);
                lastDivider.draw(canvas);
            }
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        canvas.clipRect(parent.getPaddingLeft(), top,
                parent.getWidth() - parent.getPaddingRight(), bottom);

        final int childCount = parent.getChildCount();
        // Horizontal mode draws for every attached child, with no position or group checks.
        for (int i = 0; divider != null && i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            // The divider sits in the rightmost strip of the bounds, moved with translationX.
            final int right = bounds.right + Math.round(ViewCompat.getTranslationX(child));
            final int left = right - divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return;
        }
        final int position = getChildPosition((RecyclerView.LayoutParams) view.getLayoutParams());
        // 不在有效列表范围内，不用分隔线
        if ((position < 0 || position > itemCount - 1)) {
            return;
        }
        // 是否为最后一项
        final boolean isLastCell = (position == itemCount - 1);

        // Example with divider height 1 and lastDivider height 2: a last item that starts its
        // group gets top 0 and bottom 2, a later last item gets top 1 and bottom 2, and other
        // items get top 1 unless they are first in their group.
        if (orientation == LinearLayout.VERTICAL) {
            final GroupedAdapter.GroupPosition gp = adapterInfo.getGroupPosition(position);
            if (gp == null || gp.getChildIndex() == null) {
                return;
            }
            // 最后一项且为组内首项时，只留底部分隔线
            if (isLastCell && gp.getChildIndex() == 0) {
                outRect.set(0, 0, 0, lastDivider != null ? lastDivider.getIntrinsicHeight() : 0);
            } else if (isLastCell) {
                outRect.set(0, divider == null ? 0 : divider.getIntrinsicHeight(), 0, lastDivider != null ? lastDivider.getIntrinsicHeight() : 0);
            } else {
                outRect.set(0, divider == null || gp.getChildIndex() == 0 ? 0 : divider.getIntrinsicHeight(), 0, 0);
            }
        } else {
            // Horizontal items reserve the divider width on their right edge.
            outRect.set(0, 0, divider == null ? 0 : divider.getIntrinsicWidth(), 0);
        }
    }
}
