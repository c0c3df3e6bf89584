/*
 * A titled expandable group that uses its title as its id, so two groups with the same title share
 * an id. It starts expanded unless told otherwise, and its expanded flag can be changed in place.
 */
package com.bratavik.android.ui.models;

import android.support.annotation.NonNull;

import com.bratavik.android.ui.paging.ExpandableItem;

/**
 * 组对象
 */
public class Group implements ExpandableItem {

    @NonNull
    private final String title;
    private boolean isExpanded;

    public Group(@NonNull String title) {
        this(title, true);
    }

    public Group(@NonNull String title, boolean isExpanded) {
        this.title = title;
        this.isExpanded = isExpanded;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @Override
    public String getId() {
        return title;
    }

    @Override
    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }
}
