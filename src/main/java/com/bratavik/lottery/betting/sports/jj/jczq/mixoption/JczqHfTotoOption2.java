/*
 * Confirm screen for a half/full-time bet: the play type and category are both HfToto. As a result
 * isMixMode is false, and the detail dialog shows only that play type.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.mixoption;

import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class JczqHfTotoOption2 extends JczqMixOption {

    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.HfToto;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.HfToto;
    }
}
