/*
 * Pairs a date text with a two-level grid of strings: an outer ArrayWrapper of rows, each row an
 * inner ArrayWrapper of cells. Both fields are fixed at construction.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class MatchIndexChangeInfo {

    private final String dateText;
    private final ArrayWrapper<ArrayWrapper<String>> details;

    public MatchIndexChangeInfo(String dateText, ArrayWrapper<ArrayWrapper<String>> details) {
        this.dateText = dateText;
        this.details = details;
    }

    public String getDateText() {
        return dateText;
    }

    public ArrayWrapper<ArrayWrapper<String>> getDetails() {
        return details;
    }
}
