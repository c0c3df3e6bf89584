/*
 * Holds one match event for display: a name, time text, an int type and whether it belongs to the
 * home side. The type is a raw int, while MatchEventInfo holds the same data with a
 * MatchEventType.
 */
package com.bratavik.lottery.match.models;

/**
 * 比赛事件
 */

public class MatchEvent {

    private final String name;

    private final String timeText;

    private final int type;

    private final boolean home;

    public MatchEvent(String name, String timeText, int type, boolean home) {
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

    public int getType() {
        return type;
    }

    public boolean isHome() {
        return home;
    }

}
