package com.bratavik.android.ui.widgets.decoration;

import android.graphics.drawable.Drawable;

import com.bratavik.android.ui.widgets.adapter.GroupedAdapter;
import com.bratavik.android.ui.widgets.adapter.LoadMoreAdapter;

/**
 * Dividers for a grouped list: the item divider below each row, and the last divider below the
 * last row of each group (a group row without shown children counts as the group's last row).
 */
public class SectionDividerDecoration extends HeaderDividerDecoration {

    private final Drawable sectionDivider;

    public SectionDividerDecoration(int orientation, LoadMoreAdapter wrapperAdapter, GroupedAdapter adapter,
                                    Drawable itemDivider, Drawable lastDivider) {
        super(orientation, wrapperAdapter, adapter, itemDivider, null, itemDivider);
        this.sectionDivider = lastDivider;
    }

    @Override
    protected Drawable getBottomDivider(int position) {
        GroupedAdapter grouped = (GroupedAdapter) adapter;
        GroupedAdapter.GroupPosition current = grouped.getGroupPosition(position);
        GroupedAdapter.GroupPosition next = grouped.getGroupPosition(position + 1);
        if (current != null && (next == null || next.getGroupIndex() != current.getGroupIndex())) {
            return sectionDivider;
        }
        return super.getBottomDivider(position);
    }
}
