/*
 * Holds a home list and a guest list of PlayerInfo, both final and returned as the same
 * ArrayWrapper references that were passed to the constructor.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class PlayerData {

    private final ArrayWrapper<PlayerInfo> home;
    private final ArrayWrapper<PlayerInfo> guest;

    public PlayerData(ArrayWrapper<PlayerInfo> home, ArrayWrapper<PlayerInfo> guest) {
        this.home = home;
        this.guest = guest;
    }

    public ArrayWrapper<PlayerInfo> getHome() {
        return home;
    }

    public ArrayWrapper<PlayerInfo> getGuest() {
        return guest;
    }
}
