/*
 * Publishes schedule changes as two separate result subjects, one for football change lists and
 * one for basketball change lists, so consumers subscribe per sport.
 */
package com.bratavik.lottery.match.analysisapi;

import com.bratavik.android.core.reactive.ResultSubject;
import com.bratavik.lottery.match.models.BasketballMatchChange;
import com.bratavik.lottery.match.models.FootballMatchChange;

import java.util.List;

/**
 * 赛程变更源接口
 *
 */
public interface MatchChangeSource {
    ResultSubject<List<FootballMatchChange>> getFootballChanges();
    ResultSubject<List<BasketballMatchChange>> getBasketballChanges();
}
