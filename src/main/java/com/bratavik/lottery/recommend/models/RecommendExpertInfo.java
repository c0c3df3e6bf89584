/*
 * Immutable row for one expert in a list: its row index, poster, last-ten status text, win data
 * entries and recommendation count, all set once in the constructor.
 */
package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class RecommendExpertInfo {
    private final int rowIndex;
    private final SchemePoster poster;
    private final String lastTenStatusText;
    private final ArrayWrapper<WinData> dataInfo;
    /**
     * The count is boxed and may be null, while rowIndex is a primitive int.
     */
    private final Integer recommendCounts;

    public RecommendExpertInfo(int rowIndex, SchemePoster poster, String lastTenStatusText, ArrayWrapper<WinData> dataInfo, Integer recommendCounts) {
        this.rowIndex = rowIndex;
        this.poster = poster;
        this.lastTenStatusText = lastTenStatusText;
        this.dataInfo = dataInfo;
        this.recommendCounts = recommendCounts;
    }

    public int getRowIndex() {
        return this.rowIndex;
    }

    public SchemePoster getPoster() {
        return this.poster;
    }

    public String getLastTenStatusText() {
        return this.lastTenStatusText;
    }

    /**
     * Returns the stored wrapper itself, so callers share it with this object.
     */
    public ArrayWrapper<WinData> getDataInfo() {
        return this.dataInfo;
    }

    public Integer getRecommendCounts() {
        return this.recommendCounts;
    }

}
