/*
 * Supplies the information-score list, match types and hot matches, with refreshList to reload
 * them.
 */
package com.bratavik.lottery.match.models;

import java.util.List;

/**
 * 资讯比分数据源
 */

public interface IInformationScoreDataSource {

    void refreshList();

    List<ScoreInfo> getList();

    List<MatchTypeInfo> getMatchTypes();

    InformationScoreData.HotMatches getHotMatches();

}
