/*
 * Read-only statistics row: a name label, a float value with its display text, and range and group
 * titles. It implements Serializable, so it can go through Java object serialization along with
 * its String and float fields. RecommendStatistics holds a list of these.
 */
package com.bratavik.lottery.recommend.models;

import java.io.Serializable;

/**
 * 我的成绩的历史战绩和查看他人战绩的统计信息。
 * 
 * @see RecommendStatistics
 * 
 */

public class WinData implements Serializable {
    private final String nameText;

    /**
     * data is the raw number and dataText its display form; nothing in this class keeps the two in
     * step.
     */
    private final float data;

    private final String dataText;

    private final String rangeTitle, groupTitle;

    public WinData(String nameText, float data, String dataText, String rangeTitle,
            String groupTitle) {
        super();
        this.nameText = nameText;
        this.data = data;
        this.dataText = dataText;
        this.rangeTitle = rangeTitle;
        this.groupTitle = groupTitle;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getRangeTitle() {
        return rangeTitle;
    }

    public String getNameText() {
        return nameText;
    }

    public float getData() {
        return data;
    }

    public String getDataText() {
        return dataText;
    }
}
