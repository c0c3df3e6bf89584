/*
 * Binds the shared Bjdc mix-option confirm screen to Toto, whose rows show a handicap label and
 * take a background colour chosen by the sign of the match's rf.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.mix.option;

import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class TotoMixOptionFragment extends BaseMixOptionFragment {

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.Toto;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.Toto;
    }
}
