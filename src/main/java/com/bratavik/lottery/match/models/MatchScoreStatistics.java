/*
 * Immutable pair of a boolean home flag and a list of detail strings, both fixed in the
 * constructor and returned unchanged.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class MatchScoreStatistics {

    private final boolean home;
    private final ArrayWrapper<String> details;

    public MatchScoreStatistics(boolean home, ArrayWrapper<String> details) {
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
