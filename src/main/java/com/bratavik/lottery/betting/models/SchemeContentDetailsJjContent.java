/*
 * An immutable row that pairs a match number with its content text and a hasResults flag. The
 * values are set once in the constructor and read through getters.
 */
package com.bratavik.lottery.betting.models;

public class SchemeContentDetailsJjContent {

    private final String matchNo;
    private final String content;
    private final boolean hasResults;

    public SchemeContentDetailsJjContent(String matchNo, String content, boolean hasResults) {
        this.matchNo = matchNo;
        this.content = content;
        this.hasResults = hasResults;
    }

    public String getMatchNo() {
        return matchNo;
    }

    public String getContent() {
        return content;
    }

    public boolean isHasResults() {
        return hasResults;
    }
}
