/*
 * Pairs one group header with a list of items that starts empty and grows through addItem;
 * getItems returns the list itself, so callers' edits change this object.
 */
package com.bratavik.lottery.core.models;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ExpandableData<GROUP extends Group, ITEM> {

    @NonNull
    private final GROUP _group;

    private final List<ITEM> _items;

    public ExpandableData(@NonNull GROUP group) {
        _group = group;
        _items = new ArrayList<>();
    }

    public void addItem(ITEM item) {
        _items.add(item);
    }

    public GROUP getGroup() {
        return _group;
    }

    public List<ITEM> getItems() {
        return _items;
    }

}
