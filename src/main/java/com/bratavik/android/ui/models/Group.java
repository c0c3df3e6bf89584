package com.bratavik.android.ui.models;

import android.support.annotation.ae;

import com.bratavik.android.ui.paging.ExpandableItem;

/**
 * 组对象
 */
public class Group implements ExpandableItem {

    @ae
    private final String title;
    private boolean isExpanded;

    public Group(@ae String title) {
        // Groups start expanded unless told otherwise.
        this(title, true);
    }

    public Group(@ae String title, boolean isExpanded) {
        this.title = title;
        this.isExpanded = isExpanded;
    }

    @ae
    public String getTitle() {
        return title;
    }

    @Override
    public String getId() {
        // The title is also the id, so groups with equal titles share one id.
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
