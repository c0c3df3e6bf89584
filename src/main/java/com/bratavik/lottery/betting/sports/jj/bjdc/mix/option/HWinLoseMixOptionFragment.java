/*
 * Binds the shared Bjdc mix-option screen to HWinLose, the one category that triggers the dan cap
 * of 3, disables normal pass and shows a coloured handicap beside the odds.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.mix.option;

import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class HWinLoseMixOptionFragment extends BaseMixOptionFragment {

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.HWinLose;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.HWinLose;
    }
}
