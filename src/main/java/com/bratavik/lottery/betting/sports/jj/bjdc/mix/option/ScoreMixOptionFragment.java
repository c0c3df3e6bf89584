/*
 * Binds the shared Bjdc mix-option confirm screen to the Score play type and Score betting
 * category; the base class then uses the score label and score background colour for each row.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.mix.option;

import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;

public class ScoreMixOptionFragment extends BaseMixOptionFragment {

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.Score;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.Score;
    }
}
