/*
 * Flat holder for a content entry that stores the play type as an int instead of a play type
 * object, next to the content and its unit count.
 */
package com.bratavik.lottery.betting.digit.models;

/**
 * {@link ContentEntry}的JSON数据结构.
 */
public class ContentEntryJsonData {

    private final int playType;

    private final Content content;

    private final int units;

    public ContentEntryJsonData(int playType, Content content, int units) {
        this.playType = playType;
        this.content = content;
        this.units = units;
    }

    public int getPlayType() {
        return playType;
    }

    public Content getContent() {
        return content;
    }

    public int getUnits() {
        return units;
    }
}
