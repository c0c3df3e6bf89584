/*
 * Joins the inherited per-sport change subjects with the screen's selections: the chosen score
 * lottery type, the chosen score column type, and an integer value subject used for notification.
 */
package com.bratavik.lottery.match.analysisapi;

import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;

public interface ScoreSelectionView extends MatchChangeSource {
    /**
     * @return 彩种选择
     */
    ValueSubject<ScoreLotteryType> getLotteryTypes();

    /**
     * @return 筛选项选择
     */
    ValueSubject<ScoreColumnType> getColumnTypes();

    /**
     * @return 变更通知
     */
    ValueSubject<Integer> getSchemeAmounts();
}
