/*
 * Immutable match result row: match number, both team names, score text, hScoreText and a list of
 * DetailsInfo entries. It holds a subset of JjResultItem's fields, without group title, league
 * name, schedule id or match URL, and JjResultsData pages it.
 */
package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class JjResultInfo {

    private final String matchNo;
    private final String homeTeam;
    private final String guestTeam;
    private final String scoreText;
    private final String hScoreText;
    private final ArrayWrapper<DetailsInfo> details;

    public JjResultInfo(String matchNo, String homeTeam, String guestTeam, String scoreText, String hScoreText, ArrayWrapper<DetailsInfo> details) {
        this.matchNo = matchNo;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.scoreText = scoreText;
        this.hScoreText = hScoreText;
        this.details = details;
    }

    public String getMatchNo() {
        return matchNo;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public String getScoreText() {
        return scoreText;
    }

    public String getHScoreText() {
        return hScoreText;
    }

    /**
     * Returns the stored wrapper itself, so callers share it with this object.
     */
    public ArrayWrapper<DetailsInfo> getDetailsList() {
        return details;
    }

}
