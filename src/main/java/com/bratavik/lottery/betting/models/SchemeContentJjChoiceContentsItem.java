/*
 * One chosen content with a won flag and an Integer multiple. Because the multiple is boxed it can
 * be null, unlike the int multiple in Option.
 */
package com.bratavik.lottery.betting.models;

public class SchemeContentJjChoiceContentsItem {

    private final String content;
    private final boolean won;
    private final Integer multiple;

    public SchemeContentJjChoiceContentsItem(String content, boolean won, Integer multiple) {
        this.content = content;
        this.won = won;
        this.multiple = multiple;
    }

    public String getContent() {
        return content;
    }

    public boolean isWon() {
        return won;
    }

    public Integer getMultiple() {
        return multiple;
    }
}
