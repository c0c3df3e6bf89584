/*
 * Supplies the Score play type and betting category to SingleOptionPage, which builds and binds
 * the single match option. It also chooses the confirm screen from the row-layout switch.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import com.bratavik.lottery.betting.sports.jj.bjdc.mix.option.ScoreMixOptionFragment;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppEnvironment;

public class ScorePage extends SingleOptionPage {

    public static ScorePage newInstance() {
        ScorePage scorePage = new ScorePage();
        return scorePage;
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.Score;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.Score;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // With the row layout on, the confirm screen is ScoreRow; otherwise it is
        // ScoreMixOptionFragment.
        return AppEnvironment.isRowLayoutEnabled() ? ScoreRow.class
                : ScoreMixOptionFragment.class;
    }

}
