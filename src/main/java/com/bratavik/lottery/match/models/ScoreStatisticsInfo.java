/*
 * Immutable statistics entry: a flag for the home side and a list of detail strings, both set once
 * in the constructor.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

/**
 * 文件说明：统计
 */
public class ScoreStatisticsInfo {

    private final boolean home;
    private final ArrayWrapper<String> details;

    public ScoreStatisticsInfo(boolean home, ArrayWrapper<String> details) {
        this.home = home;
        this.details = details;
    }

    public boolean isHome() {
        return home;
    }

    public ArrayWrapper<String> getDetails() {
        return details;
    }
}
