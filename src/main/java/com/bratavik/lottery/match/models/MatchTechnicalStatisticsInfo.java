/*
 * Same shape as MatchTechnicalStatistics, but its floats are named as rates: a name, then for each
 * side a float rate and its display text, all final.
 */
package com.bratavik.lottery.match.models;

public class MatchTechnicalStatisticsInfo {

    private final String name;
    /**
     * No range is enforced, so any float value, including negative or very large ones, is stored
     * as given.
     */
    private final float homeRate;
    private final String homeDataText;
    private final float guestRate;
    private final String guestDataText;

    public MatchTechnicalStatisticsInfo(String name, float homeRate, String homeDataText, float guestRate, String guestDataText) {
        this.name = name;
        this.homeRate = homeRate;
        this.homeDataText = homeDataText;
        this.guestRate = guestRate;
        this.guestDataText = guestDataText;
    }

    public String getName() {
        return name;
    }

    public float getHomeRate() {
        return homeRate;
    }

    public String getHomeDataText() {
        return homeDataText;
    }

    public float getGuestRate() {
        return guestRate;
    }

    public String getGuestDataText() {
        return guestDataText;
    }
}
