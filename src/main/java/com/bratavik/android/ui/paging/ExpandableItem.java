package com.bratavik.android.ui.paging;

/**
 * A group row of a grouped list: its id and whether its children are shown.
 */
public interface ExpandableItem {

    String getId();

    boolean isExpanded();

    void setExpanded(boolean expanded);
}
