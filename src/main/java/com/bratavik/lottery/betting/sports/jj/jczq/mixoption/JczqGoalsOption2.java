/*
 * Confirm screen for a goals-only bet: the play type and category are both Goals. Everything else,
 * including the one-play-type detail dialog and the mix-mode check, comes from JczqMixOption.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.mixoption;

import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class JczqGoalsOption2 extends JczqMixOption {

    @Override
    protected ISportsPlayType getPlayType() {
        return JczqPlayType.Goals;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Goals;
    }
}
