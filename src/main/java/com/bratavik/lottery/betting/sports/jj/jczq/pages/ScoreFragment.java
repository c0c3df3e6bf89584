/*
 * Concrete score page: it fixes both the play type and the betting category to Score, so
 * ScoreBaseFragment builds rows and dialogs limited to score options.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class ScoreFragment extends ScoreBaseFragment {
    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.Score;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Score;
    }
}
