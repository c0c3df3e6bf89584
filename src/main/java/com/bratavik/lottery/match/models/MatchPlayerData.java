/*
 * Pairs a home list and a guest list of MatchPlayerDataInfo. Neither field can be reassigned after
 * construction, and null lists are passed through without checks.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class MatchPlayerData {

    private final ArrayWrapper<MatchPlayerDataInfo> home;
    private final ArrayWrapper<MatchPlayerDataInfo> guest;

    public MatchPlayerData(ArrayWrapper<MatchPlayerDataInfo> home,
                           ArrayWrapper<MatchPlayerDataInfo> guest) {
        this.home = home;
        this.guest = guest;
    }

    public ArrayWrapper<MatchPlayerDataInfo> getHome() {
        return home;
    }

    public ArrayWrapper<MatchPlayerDataInfo> getGuest() {
        return guest;
    }
}
