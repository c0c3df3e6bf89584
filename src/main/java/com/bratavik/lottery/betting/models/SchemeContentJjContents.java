/*
 * An immutable per-match entry of a scheme. It holds the match number, home and guest team names,
 * state text, rf and zf values, hScoreText, results text, a hasResults flag, a dan flag and the
 * play-type groups chosen for this match. It sits between SchemeContentJj and its
 * SchemeContentJjChoiceContents groups, and every field is fixed by the constructor.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class SchemeContentJjContents {

    private final String matchNo;
    private final String homeTeam;
    private final String guestTeam;
    private final String stateText;
    private final Float rf;
    /**
     * rf and zf are boxed Float values, so either may be null, and callers must check before
     * unboxing.
     */
    private final Float zf;
    private final String hScoreText;
    private final String resultsText;
    private final boolean hasResults;

    private final ArrayWrapper<SchemeContentJjChoiceContents> contents;
    private final boolean dan;

    public SchemeContentJjContents(String matchNo, String homeTeam, String guestTeam,
                                   String stateText, Float rf, Float zf, String hScoreText,
                                   String resultsText, boolean hasResults,
                                   ArrayWrapper<SchemeContentJjChoiceContents> contents,
                                   boolean dan) {
        this.matchNo = matchNo;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.stateText = stateText;
        this.rf = rf;
        this.zf = zf;
        this.hScoreText = hScoreText;
        this.resultsText = resultsText;
        this.hasResults = hasResults;
        this.contents = contents;
        this.dan = dan;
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

    public String getStateText() {
        return stateText;
    }

    public Float getRf() {
        return rf;
    }

    public Float getZf() {
        return zf;
    }

    /**
     * The getter keeps the field's lower-case h after get, so it is gethScoreText rather than
     * getHScoreText.
     */
    public String gethScoreText() {
        return hScoreText;
    }

    public String getResultsText() {
        return resultsText;
    }

    public boolean isHasResults() {
        return hasResults;
    }

    public ArrayWrapper<SchemeContentJjChoiceContents> getContents() {
        return contents;
    }

    public boolean isDan() {
        return dan;
    }
}
