/*
 * Immutable holder of the unit limits and the upload deadline text for a scheme still awaiting
 * upload. The constructor stores the values as passed and does not check minUnits against
 * maxUnits.
 */
package com.bratavik.lottery.betting.models;

/**
 * 表示上传方案。
 */
public class LotteryDetailsAfterUpload {

    private final int minUnits;
    private final int maxUnits;
    private final String endUploadTimeText;

    public LotteryDetailsAfterUpload(int minUnits, int maxUnits, String endUploadTimeText) {
        this.minUnits = minUnits;
        this.maxUnits = maxUnits;
        this.endUploadTimeText = endUploadTimeText;
    }

    /**
     * 获取最小份数。
     */
    public int getMinUnits() {
        return minUnits;
    }

    /**
     * 获取最大份数。
     */
    public int getMaxUnits() {
        return maxUnits;
    }

    /**
     * 获取上传结束时间文本化表示。
     */
    public String getEndUploadTimeText() {
        return endUploadTimeText;
    }
}
