/*
 * Confirm screen for a correct-score bet: the play type and category are both Score. It inherits
 * all mix logic, so the detail dialog shows only score options.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.mixoption;

import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class JczqScoreOption2 extends JczqMixOption {

    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.Score;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Score;
    }
}
