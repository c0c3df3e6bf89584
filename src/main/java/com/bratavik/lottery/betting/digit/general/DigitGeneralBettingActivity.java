/*
 * Opens the digit lottery betting screen and picks the category fragment for the lottery type it
 * receives. Fc3D, SuperLotto, DcBall and Pl3 each get their own fragment, built with the optional
 * category id.
 */
package com.bratavik.lottery.betting.digit.general;

import android.content.Intent;

import com.bratavik.lottery.betting.digit.general.dcball.views.DcBallCategoryFragment;
import com.bratavik.lottery.betting.digit.general.fc3d.view.Fc3DCategoryFragment;
import com.bratavik.lottery.betting.digit.general.pl3.view.Pl3CategoryFragment;
import com.bratavik.lottery.betting.digit.general.superlotto.view.SuperLottoCategoryFragment;
import com.bratavik.lottery.betting.digit.views.DigitBettingActivity;
import com.bratavik.lottery.betting.views.BettingCategoryFragment;
import com.bratavik.lottery.core.LotteryType;

/**
 * 数字彩投注页面。
 */
public class DigitGeneralBettingActivity extends DigitBettingActivity {

    /**
     * 创建投注页面 Intent。
     */
    public static Intent newIntent(int type, Integer id) {
        Intent intent = newIntent(DigitGeneralBettingActivity.class);
        intent.putExtra(lotteryTypeKey, type);

        // The category key is left out entirely when id is null, so code reading the intent finds
        // no extra rather than a null value.
        if (id != null) {
            intent.putExtra(categoryKey, id);
        }

        return intent;
    }

    @Override
    protected BettingCategoryFragment createBettingFragment(LotteryType lotteryType, Integer id) {
        // Any other lottery type gives null, and a null lotteryType makes the switch throw
        // NullPointerException.
        switch (lotteryType) {
            case Fc3D:
                return Fc3DCategoryFragment.newInstance(id);
            case SuperLotto:
                return SuperLottoCategoryFragment.newInstance(id);
            case DcBall:
                return DcBallCategoryFragment.newInstance(id);
            case Pl3:
                return Pl3CategoryFragment.newInstance(id);
            default:
                return null;
        }
    }
}
