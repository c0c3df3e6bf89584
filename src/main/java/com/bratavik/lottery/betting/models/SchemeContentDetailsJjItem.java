/*
 * An immutable entry of a detail page. It holds a row number, info text, state text, a won flag
 * and a nested list of per-match SchemeContentDetailsJjContent rows.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class SchemeContentDetailsJjItem {
    private final String rowNo;

    private final String info;
    private final String stateText;
    /**
     * The boxed Boolean type lets won be null as well as true or false, so any caller that unboxes
     * it must handle null.
     */
    private final Boolean won;

    private final ArrayWrapper<SchemeContentDetailsJjContent> contents;

    public SchemeContentDetailsJjItem(String rowNo, String info, String stateText, Boolean won,
                       ArrayWrapper<SchemeContentDetailsJjContent> contents) {
        this.rowNo = rowNo;
        this.info = info;
        this.stateText = stateText;
        this.won = won;
        this.contents = contents;
    }

    public String getRowNo() {
        return rowNo;
    }

    public String getInfo() {
        return info;
    }

    public String getStateText() {
        return stateText;
    }

    public Boolean getWon() {
        return won;
    }

    public ArrayWrapper<SchemeContentDetailsJjContent> getContents() {
        return contents;
    }
}
