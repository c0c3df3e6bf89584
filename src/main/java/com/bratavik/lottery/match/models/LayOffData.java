/*
 * Groups a named list of player lay-off entries, both fixed at construction. MatchAnalysisData
 * keeps one per side.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

/**
 * 伤停信息
 */

public class LayOffData {

    private final String name;

    private final ArrayWrapper<LayOffInfo> layOff;

    public LayOffData(String name, ArrayWrapper<LayOffInfo> layOff) {
        this.name = name;
        this.layOff = layOff;
    }

    public String getName() {
        return name;
    }

    public ArrayWrapper<LayOffInfo> getLayOff() {
        return layOff;
    }

}
