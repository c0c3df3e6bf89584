/*
 * Describes one upcoming fixture as ready-to-show text plus two values, all final and set only by
 * the constructor.
 */
package com.bratavik.lottery.match.models;

/**
 * 未来比赛信息
 */

public class FutureMatchInfo {

    private final String dateText;

    private final String matchName;

    private final String homeTeam;

    private final String guestTeam;

    /**
     * spanDays and home are primitives, so they always hold a value (0 and false if so passed).
     * The four strings may be null, since nothing here checks them.
     */
    private final int spanDays;

    private final boolean home;

    public FutureMatchInfo(String dateText, String matchName, String homeTeam, String guestTeam, int spanDays, boolean home) {
        this.dateText = dateText;
        this.matchName = matchName;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.spanDays = spanDays;
        this.home = home;
    }

    public String getDateText() {
        return dateText;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public int getSpanDays() {
        return spanDays;
    }

    public boolean isHome() {
        return home;
    }

}
