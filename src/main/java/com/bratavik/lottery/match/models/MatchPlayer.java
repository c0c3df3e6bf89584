/*
 * Holds two lists of MatchPlayerInfo, one for the home side and one for the guest side, both set
 * only through the constructor.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class MatchPlayer {

    private final ArrayWrapper<MatchPlayerInfo> home;
    private final ArrayWrapper<MatchPlayerInfo> guest;

    public MatchPlayer(ArrayWrapper<MatchPlayerInfo> home, ArrayWrapper<MatchPlayerInfo> guest) {
        this.home = home;
        this.guest = guest;
    }

    public ArrayWrapper<MatchPlayerInfo> getHome() {
        return home;
    }

    public ArrayWrapper<MatchPlayerInfo> getGuest() {
        return guest;
    }
}
