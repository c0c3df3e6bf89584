/*
 * Pairs a position index with its text of details.
 */
package com.bratavik.lottery.betting.digit.models;

public class FilterDetailsItem {
    private final int index;
    private final String details;

    public FilterDetailsItem(int index, String details) {
        this.index = index;
        this.details = details;
    }

    public int getIndex() {
        return index;
    }

    public String getDetails() {
        return details;
    }
}
