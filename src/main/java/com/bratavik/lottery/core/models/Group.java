package com.bratavik.lottery.core.models;

import android.support.annotation.ae;

public class Group {

    @ae
    private final String title;

    private boolean expand;

    public Group(@ae String title) {
        this.title = title;
        // A new group starts with expand set to true.
        expand = true;
    }

    @ae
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
