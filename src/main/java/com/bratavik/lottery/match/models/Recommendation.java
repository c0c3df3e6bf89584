/*
 * Pairs a description string with a two-level grid of strings: an ArrayWrapper of rows, each an
 * ArrayWrapper of cells. Both are fixed at construction.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class Recommendation {

    private final String desc;
    private final ArrayWrapper<ArrayWrapper<String>> details;

    public Recommendation(String desc, ArrayWrapper<ArrayWrapper<String>> details) {
        this.desc = desc;
        this.details = details;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayWrapper<ArrayWrapper<String>> getDetails() {
        return details;
    }
}
