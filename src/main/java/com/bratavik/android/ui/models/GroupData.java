/*
 * Pairs one group with an ordered, growable list of its children. The id and expanded state are
 * read live from the group, so changes to the group show here at once.
 */
package com.bratavik.android.ui.models;

import android.support.annotation.NonNull;

import com.bratavik.android.ui.paging.ExpandableItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组及其子项
 */
public class GroupData<GROUP extends ExpandableItem, CHILD> {
    @NonNull
    private final GROUP _group;
    private final List<CHILD> _childList;

    public GroupData(@NonNull GROUP group) {
        _group = group;
        _childList = new ArrayList<CHILD>();
    }

    public String getId() {
        return _group.getId();
    }

    public boolean isExpanded() {
        return _group.isExpanded();
    }

    public void addChild(CHILD elem) {
        _childList.add(elem);
    }

    public int getChildCount() {
        return _childList.size();
    }

    public CHILD getChild(int index) {
        // An out-of-range index, such as -1 or getChildCount(), returns null instead of throwing.
        return index >= 0 && index < getChildCount() ? _childList.get(index) : null;
    }

    @NonNull
    public GROUP getGroup() {
        return _group;
    }

    public List<CHILD> getChildList() {
        return _childList;
    }
}
