/*
 * Immutable record of an integer schedule id and three odds values held as text, all set in the
 * constructor.
 */
package com.bratavik.lottery.match.models;

public class MatchReferenceData {

    private final int scheduleId;
    /**
     * Stored as strings, so any arithmetic or comparison on these values needs them parsed first.
     */
    private final String odds1;
    private final String odds2;
    private final String odds3;

    public MatchReferenceData(int scheduleId, String odds1, String odds2, String odds3) {
        this.scheduleId = scheduleId;
        this.odds1 = odds1;
        this.odds2 = odds2;
        this.odds3 = odds3;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public String getOdds1() {
        return odds1;
    }

    public String getOdds2() {
        return odds2;
    }

    public String getOdds3() {
        return odds3;
    }
}
