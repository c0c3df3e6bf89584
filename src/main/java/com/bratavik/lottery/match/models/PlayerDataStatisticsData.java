/*
 * Pairs home and guest lists of PlayerDataStatisticsInfo. The lists are set once in the
 * constructor, are not checked for null and are returned exactly as given.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class PlayerDataStatisticsData {

    private final ArrayWrapper<PlayerDataStatisticsInfo> home;
    private final ArrayWrapper<PlayerDataStatisticsInfo> guest;

    public PlayerDataStatisticsData(ArrayWrapper<PlayerDataStatisticsInfo> home, ArrayWrapper<PlayerDataStatisticsInfo> guest) {
        this.home = home;
        this.guest = guest;
    }

    public ArrayWrapper<PlayerDataStatisticsInfo> getHome() {
        return home;
    }

    public ArrayWrapper<PlayerDataStatisticsInfo> getGuest() {
        return guest;
    }
}
