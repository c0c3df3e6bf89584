/*
 * Wraps either a group or a child as a single row, and isGroup tells which one is set. A group's
 * expanded state is copied when it is wrapped, so later changes to the group do not show here; a
 * child wrapper always reports not expanded.
 */
package com.bratavik.android.ui.models;

import android.support.annotation.NonNull;

import com.bratavik.android.ui.paging.ExpandableItem;

/**
 * 分组或子项的包装类
 */
public class GroupWrapper<GROUP extends ExpandableItem, CHILD> {
    /**
     * 分组数据
     */
    private GROUP group;

    private boolean isGroup;

    private CHILD child;

    private boolean isExpanded;

    public GroupWrapper(@NonNull GROUP group) {
        this.group = group;
        isGroup = true;
        isExpanded = group.isExpanded();
    }

    public GroupWrapper(@NonNull CHILD child) {
        this.child = child;
        isGroup = false;
    }

    public GROUP getGroup() {
        return group;
    }

    public CHILD getChild() {
        return child;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public boolean isExpanded() {
        return isExpanded;
    }
}
