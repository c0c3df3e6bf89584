/*
 * An immutable per-match entry holding the match number, home and guest team names, state text,
 * hScoreText, a hasResults flag, a single content string and a dan flag, all set in the
 * constructor.
 */
package com.bratavik.lottery.betting.models;

public class SchemeContentTraditionSportsContents {

    private final String matchNo;
    private final String homeTeam;
    private final String guestTeam;
    private final String stateText;
    private final String hScoreText;

    private final boolean hasResults;
    /**
     * Each match has one content string here, whereas SchemeContentJjContents holds a list of
     * play-type groups.
     */
    private final String content;

    private final boolean dan;

    public SchemeContentTraditionSportsContents(String matchNo, String homeTeam, String guestTeam,
                                                String stateText, String hScoreText,
                                                boolean hasResults, String content, boolean dan) {
        this.matchNo = matchNo;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.stateText = stateText;
        this.hScoreText = hScoreText;
        this.hasResults = hasResults;
        this.content = content;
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

    /**
     * The lower-case h after get follows the field name hScoreText, matching the getter in
     * SchemeContentJjContents.
     */
    public String gethScoreText() {
        return hScoreText;
    }

    public boolean isHasResults() {
        return hasResults;
    }

    public String getContent() {
        return content;
    }

    public boolean isDan() {
        return dan;
    }
}
