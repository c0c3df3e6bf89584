/*
 * Collects a match's pre-game analysis beside the base class's match information: home, guest and
 * leaderboard tables, three MatchResultData sets, upcoming fixtures per side, a recommendation and
 * each side's lay-offs. Every part is final and set once by the twelve-argument constructor, and
 * each getter returns the stored reference.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

/**
 * 分析信息
 */

public class MatchAnalysisData extends BaseAnalysisData {

    private final MatchBoardInfo homeScoreboard;

    private final MatchBoardInfo guestScoreboard;

    private final MatchBoardInfo leaderboard;

    private final MatchResultData historyMatch;

    private final MatchResultData homeMatch;

    private final MatchResultData guestMatch;

    private final ArrayWrapper<FutureMatchInfo> homeFutureMatch;

    private final ArrayWrapper<FutureMatchInfo> guestFutureMatch;

    private final Recommendation recommendation;

    private final LayOffData homeLayOff;

    private final LayOffData guestLayOff;


    /**
     * Many neighbouring parameters share a type: three MatchBoardInfo, three MatchResultData, two
     * future-match lists and two LayOffData. Passing home and guest values in swapped positions
     * still compiles and silently stores each side's data under the other side's getter, so
     * callers must follow this exact order.
     */
    public MatchAnalysisData(AnalysisMatchInfo matchInfo, MatchBoardInfo homeScoreboard, MatchBoardInfo guestScoreboard, MatchBoardInfo leaderboard, MatchResultData historyMatch, MatchResultData homeMatch, MatchResultData guestMatch, ArrayWrapper<FutureMatchInfo> homeFutureMatch, ArrayWrapper<FutureMatchInfo> guestFutureMatch, Recommendation recommendation, LayOffData homeLayOff, LayOffData guestLayOff) {
        super(matchInfo);
        this.homeScoreboard = homeScoreboard;
        this.guestScoreboard = guestScoreboard;
        this.leaderboard = leaderboard;
        this.historyMatch = historyMatch;
        this.homeMatch = homeMatch;
        this.guestMatch = guestMatch;
        this.homeFutureMatch = homeFutureMatch;
        this.guestFutureMatch = guestFutureMatch;
        this.recommendation = recommendation;
        this.homeLayOff = homeLayOff;
        this.guestLayOff = guestLayOff;
    }

    public MatchBoardInfo getHomeScoreboard() {
        return homeScoreboard;
    }

    public MatchBoardInfo getGuestScoreboard() {
        return guestScoreboard;
    }

    public MatchBoardInfo getLeaderboard() {
        return leaderboard;
    }

    public MatchResultData getHistoryMatch() {
        return historyMatch;
    }

    public MatchResultData getHomeMatch() {
        return homeMatch;
    }

    public MatchResultData getGuestMatch() {
        return guestMatch;
    }

    public ArrayWrapper<FutureMatchInfo> getHomeFutureMatch() {
        return homeFutureMatch;
    }

    public ArrayWrapper<FutureMatchInfo> getGuestFutureMatch() {
        return guestFutureMatch;
    }

    public Recommendation getRecommendation() {
        return recommendation;
    }

    public LayOffData getHomeLayOff() {
        return homeLayOff;
    }

    public LayOffData getGuestLayOff() {
        return guestLayOff;
    }

}
