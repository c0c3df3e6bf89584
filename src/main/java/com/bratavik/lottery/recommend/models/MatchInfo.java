/*
 * Immutable description of one match: its group heading, team names and logos, numbering, date and
 * ranking texts, ids and a detail link. Every field is final and is set once by the constructor,
 * and the class exposes only getters, so a changed match needs a new instance.
 */
package com.bratavik.lottery.recommend.models;

public class MatchInfo {

    private final String groupTitle;
    /**
     * Unlike the String fields, matchId, matchType and scheduleId are primitives and can never be
     * null.
     */
    private final int matchId;
    private final String matchName;
    private final String homeName;
    private final String guestName;
    private final String homeLogo;
    private final String guestLogo;
    private final String matchNo;
    private final String matchDateText;
    private final String matchNumber;
    private final String homeRankingText;
    private final String guestRankingText;
    private final int matchType;
    private final int scheduleId;
    /**
     * Holds the constructor's detailUrl argument, which getMatchInfoUrl returns unchanged.
     */
    private final String matchInfoUrl;

    /**
     * Arguments are stored in the order given. Most are Strings or ints sitting next to each
     * other, so swapping two of them still compiles and silently mixes up fields. The last
     * parameter, detailUrl, is stored in matchInfoUrl.
     */
    public MatchInfo(String groupTitle, int matchId, String matchName, String homeName, String guestName, String homeLogo, String guestLogo,
                     String matchNo, String matchDateText, String matchNumber, String homeRankingText, String guestRankingText, int matchType, int scheduleId, String detailUrl) {
        this.groupTitle = groupTitle;
        this.matchId = matchId;
        this.matchName = matchName;
        this.homeName = homeName;
        this.guestName = guestName;
        this.homeLogo = homeLogo;
        this.guestLogo = guestLogo;
        this.matchNo = matchNo;
        this.matchDateText = matchDateText;
        this.matchNumber = matchNumber;
        this.homeRankingText = homeRankingText;
        this.guestRankingText = guestRankingText;
        this.matchType = matchType;
        this.scheduleId = scheduleId;
        this.matchInfoUrl = detailUrl;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getMatchNumber() {
        return matchNumber;
    }

    public String getHomeRankingText() {
        return homeRankingText;
    }

    public String getGuestRankingText() {
        return guestRankingText;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public String getMatchNo() {
        return matchNo;
    }

    public String getMatchDateText() {
        return matchDateText;
    }

    public int getMatchType() {
        return matchType;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public String getMatchInfoUrl() {
        return matchInfoUrl;
    }
}
