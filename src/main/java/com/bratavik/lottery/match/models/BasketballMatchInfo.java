/*
 * Holds basketball score, technical and player statistics beside the base class's match
 * information. It uses the Info-typed models rather than those in BasketballAnalysisMatchData. All
 * three are stored as given and never reassigned.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

/**
 * 篮球分析数据
 */

public class BasketballMatchInfo extends BaseAnalysisData {

    private final ArrayWrapper<ScoreStatisticsInfo> scoreStatistics;

    private final ArrayWrapper<MatchTechnicalStatisticsInfo> technicalStatistics;

    private final PlayerDataStatisticsData playerData;

    /**
     * The score list arrives as scoreStatisticsModels but is stored and returned as
     * scoreStatistics. Nothing is null-checked or copied.
     */
    public BasketballMatchInfo(AnalysisMatchInfo matchInfo, ArrayWrapper<ScoreStatisticsInfo> scoreStatisticsModels, ArrayWrapper<MatchTechnicalStatisticsInfo> technicalStatistics, PlayerDataStatisticsData playerData) {
        super(matchInfo);
        this.scoreStatistics = scoreStatisticsModels;
        this.technicalStatistics = technicalStatistics;
        this.playerData = playerData;
    }

    public ArrayWrapper<ScoreStatisticsInfo> getScoreStatistics() {
        return scoreStatistics;
    }

    public ArrayWrapper<MatchTechnicalStatisticsInfo> getTechnicalStatistics() {
        return technicalStatistics;
    }

    public PlayerDataStatisticsData getPlayerData() {
        return playerData;
    }

}
