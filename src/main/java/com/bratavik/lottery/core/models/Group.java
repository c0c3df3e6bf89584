/*
 * Title for a section of an expandable list with a mutable expanded flag; new groups start
 * expanded, and the title is declared non-null.
 */
package com.bratavik.lottery.core.models;

import android.support.annotation.NonNull;

public class Group {

    @NonNull
    private final String title;

    private boolean expand;

    public Group(@NonNull String title) {
        this.title = title;
        expand = true;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
