/*
 * Holds the same event data as MatchEvent, but its type is a MatchEventType, so the label and icon
 * come from getName and getLogoResId. The type may be null, which is what the Gson adapter returns
 * for an unknown id.
 */
package com.bratavik.lottery.match.models;

/**
 * 比赛事件
 */

public class MatchEventInfo {

    private final String name;

    private final String timeText;

    private final MatchEventType type;

    private final boolean home;

    public MatchEventInfo(String name, String timeText, MatchEventType type, boolean home) {
        this.name = name;
        this.timeText = timeText;
        this.type = type;
        this.home = home;
    }

    public String getName() {
        return name;
    }

    public String getTimeText() {
        return timeText;
    }

    public MatchEventType getType() {
        return type;
    }

    public boolean isHome() {
        return home;
    }

}
