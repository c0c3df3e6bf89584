/*
 * Adds basketball score statistics, technical statistics and player data to the match information
 * kept by the base class, all fixed at construction. FootballAnalysisMatchData uses the same
 * MatchTechnicalStatistics list type, while BasketballMatchInfo carries Info-typed versions of
 * these three parts.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

/**
 * 篮球分析
 */

public class BasketballAnalysisMatchData extends BaseAnalysisData {

    private final ArrayWrapper<MatchScoreStatistics> scoreStatistics;

    private final ArrayWrapper<MatchTechnicalStatistics> technicalStatistics;

    private final MatchPlayerData playerData;

    public BasketballAnalysisMatchData(AnalysisMatchInfo matchInfo, ArrayWrapper<MatchScoreStatistics> scoreStatistics, ArrayWrapper<MatchTechnicalStatistics> technicalStatistics, MatchPlayerData playerData) {
        super(matchInfo);
        this.scoreStatistics = scoreStatistics;
        this.technicalStatistics = technicalStatistics;
        this.playerData = playerData;
    }

    public ArrayWrapper<MatchScoreStatistics> getScoreStatistics() {
        return scoreStatistics;
    }

    public ArrayWrapper<MatchTechnicalStatistics> getTechnicalStatistics() {
        return technicalStatistics;
    }

    public MatchPlayerData getPlayerData() {
        return playerData;
    }

}
