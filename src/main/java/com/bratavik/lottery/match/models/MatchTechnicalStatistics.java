/*
 * Immutable record of one named statistic, with a float value and a display text for each side,
 * home and guest.
 */
package com.bratavik.lottery.match.models;

public class MatchTechnicalStatistics {

    private final String name;
    /**
     * The float and its text are stored independently, and nothing here derives one from the other
     * or checks that they agree.
     */
    private final float homeData;
    private final String homeDataText;
    private final float guestData;
    private final String guestDataText;

    public MatchTechnicalStatistics(String name, float homeData, String homeDataText, float guestData, String guestDataText) {
        this.name = name;
        this.homeData = homeData;
        this.homeDataText = homeDataText;
        this.guestData = guestData;
        this.guestDataText = guestDataText;
    }

    public String getName() {
        return name;
    }

    public float getHomeData() {
        return homeData;
    }

    public String getHomeDataText() {
        return homeDataText;
    }

    public float getGuestData() {
        return guestData;
    }

    public String getGuestDataText() {
        return guestDataText;
    }
}
