/*
 * Holds a named table of text, stored as an ArrayWrapper of rows, each an ArrayWrapper of String
 * cells. Both are fixed at construction.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

/**
 * 比赛榜单信息
 */

public class MatchBoardInfo {

    private final String matchName;

    private final ArrayWrapper<ArrayWrapper<String>> details;


    public MatchBoardInfo(String matchName, ArrayWrapper<ArrayWrapper<String>> details) {
        this.matchName = matchName;
        this.details = details;
    }

    public String getMatchName() {
        return matchName;
    }

    public ArrayWrapper<ArrayWrapper<String>> getDetails() {
        return details;
    }
}
