/*
 * Read-only pair of a WinData list and a single moonInfo string, both fixed at construction.
 */
package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class RecommendStatistics {
    private final ArrayWrapper<WinData> winInfo;

    private final String moonInfo;

    /**
     * The constructor takes moonInfo first, the reverse of the field order.
     */
    public RecommendStatistics(String moonInfo, ArrayWrapper<WinData> winInfo) {
        this.winInfo = winInfo;
        this.moonInfo = moonInfo;
    }

    public ArrayWrapper<WinData> getWinInfo() {
        return winInfo;
    }

    public String getMoonInfo() {
        return moonInfo;
    }
}
