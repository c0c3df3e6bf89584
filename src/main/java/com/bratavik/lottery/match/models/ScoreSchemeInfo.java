/*
 * Immutable record of one scheme entry: an id, a lottery name, scheme text and a cost, all fixed
 * by the constructor and read only through getters.
 */
package com.bratavik.lottery.match.models;

public class ScoreSchemeInfo {

    private final int schemeId;
    private final String lotteryName;
    private final String schemeInfo;
    private final int cost;

    /**
     * No argument checks are made, so null strings are stored as given.
     */
    public ScoreSchemeInfo(int schemeId, String lotteryName, String schemeInfo, int cost) {
        this.schemeId = schemeId;
        this.lotteryName = lotteryName;
        this.schemeInfo = schemeInfo;
        this.cost = cost;
    }

    public int getSchemeId() {
        return schemeId;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public String getSchemeInfo() {
        return schemeInfo;
    }

    public int getCost() {
        return cost;
    }
}
