/*
 * An immutable entry with a row number, info text, state text, a won flag and one content string,
 * all set in the constructor.
 */
package com.bratavik.lottery.betting.models;

public class SchemeContentDetailsTraditionSportsItem {
    private final String rowNo;

    private final String info;
    private final String stateText;
    /**
     * The boxed Boolean type allows null here as well as true and false.
     */
    private final Boolean won;

    private final String content;

    public SchemeContentDetailsTraditionSportsItem(String rowNo, String info, String stateText, Boolean won, String content) {
        this.rowNo = rowNo;
        this.info = info;
        this.stateText = stateText;
        this.won = won;
        this.content = content;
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

    public String getContent() {
        return content;
    }
}
