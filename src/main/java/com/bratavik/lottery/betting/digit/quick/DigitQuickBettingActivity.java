/*
 * Starts the quick-betting screen and chooses its betting fragment. createIntent stores the
 * lottery type and, when given, the category as extras; createBettingFragment picks a quick
 * fragment class for each supported lottery type and passes the category through.
 */
package com.bratavik.lottery.betting.digit.quick;

import android.content.Intent;

import com.bratavik.lottery.betting.digit.quick.k3.fragments.K3CategoryFragment;
import com.bratavik.lottery.betting.digit.quick.tc11x5.ui.Gd11C5QuickFragment;
import com.bratavik.lottery.betting.digit.quick.tc11x5.ui.MuchHappyQuickFragment;
import com.bratavik.lottery.betting.digit.views.DigitBettingActivity;
import com.bratavik.lottery.betting.views.BettingCategoryFragment;
import com.bratavik.lottery.core.LotteryType;

public class DigitQuickBettingActivity
extends DigitBettingActivity {
    public static Intent createIntent(int lotteryType, Integer category) {
        Intent intent = newIntent(DigitQuickBettingActivity.class);
        intent.putExtra(lotteryTypeKey, lotteryType);
        // The category extra is omitted when null, so a reader can tell an absent category from a
        // stored value.
        if (category != null) {
            intent.putExtra(categoryKey, category);
        }
        return intent;
    }

    @Override
    protected BettingCategoryFragment createBettingFragment(LotteryType lotteryType, Integer category) {
        switch (lotteryType) {
            case Gd11C5: {
                return Gd11C5QuickFragment.newInstance(category);
            }
            case MuchHappy: {
                return MuchHappyQuickFragment.newInstance(category);
            }
            case Fast3: {
                return K3CategoryFragment.newInstance(category);
            }
        }
        // Lottery types other than the three above get no fragment.
        return null;
    }
}
