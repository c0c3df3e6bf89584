/*
 * Adds a football match's event list, technical statistics and player data to the base class's
 * match information, all fixed at construction. Events here are MatchEvent with a raw int type,
 * unlike FootballMatchInfo, whose MatchEventInfo entries carry a MatchEventType.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

/**
 * 足球分析数据
 */

public class FootballAnalysisMatchData extends BaseAnalysisData {

    private final ArrayWrapper<MatchEvent> matchEvent;

    private final ArrayWrapper<MatchTechnicalStatistics> technicalStatistics;

    private final MatchPlayer players;

    public FootballAnalysisMatchData(AnalysisMatchInfo matchInfo, ArrayWrapper<MatchEvent> matchEvent, ArrayWrapper<MatchTechnicalStatistics> technicalStatistics, MatchPlayer players) {
        super(matchInfo);
        this.matchEvent = matchEvent;
        this.technicalStatistics = technicalStatistics;
        this.players = players;
    }

    public ArrayWrapper<MatchEvent> getMatchEvent() {
        return matchEvent;
    }

    public ArrayWrapper<MatchTechnicalStatistics> getTechnicalStatistics() {
        return technicalStatistics;
    }

    public MatchPlayer getPlayers() {
        return players;
    }
}
