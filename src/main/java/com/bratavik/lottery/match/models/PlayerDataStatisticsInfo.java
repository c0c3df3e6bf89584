/*
 * Immutable entry for one named player, holding a list of detail strings and a playing flag. All
 * three fields are final and are returned as stored, without checks or copies.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class PlayerDataStatisticsInfo {

    private final String name;
    private final ArrayWrapper<String> details;
    private final boolean playing;

    public PlayerDataStatisticsInfo(String name, ArrayWrapper<String> details, boolean playing) {
        this.name = name;
        this.details = details;
        this.playing = playing;
    }

    public String getName() {
        return name;
    }

    public ArrayWrapper<String> getDetails() {
        return details;
    }

    public boolean isPlaying() {
        return playing;
    }
}
