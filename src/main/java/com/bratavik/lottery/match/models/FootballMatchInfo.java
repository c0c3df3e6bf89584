/*
 * Holds a football match's MatchEventInfo events, Info-typed technical statistics and PlayerData
 * beside the base class's match information, all fixed at construction. Each event carries a
 * MatchEventType, so code drawing the event list can take the label and icon resource straight
 * from the event.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

/**
 * 足球比赛数据
 */

public class FootballMatchInfo extends BaseAnalysisData {

    private final ArrayWrapper<MatchEventInfo> matchEvent;

    private final ArrayWrapper<MatchTechnicalStatisticsInfo> technicalStatistics;

    private final PlayerData players;

    public FootballMatchInfo(AnalysisMatchInfo matchInfo, ArrayWrapper<MatchEventInfo> matchEvent, ArrayWrapper<MatchTechnicalStatisticsInfo> technicalStatistics, PlayerData players) {
        super(matchInfo);
        this.matchEvent = matchEvent;
        this.technicalStatistics = technicalStatistics;
        this.players = players;
    }

    public ArrayWrapper<MatchEventInfo> getMatchEvent() {
        return matchEvent;
    }

    public ArrayWrapper<MatchTechnicalStatisticsInfo> getTechnicalStatistics() {
        return technicalStatistics;
    }

    public PlayerData getPlayers() {
        return players;
    }

}
