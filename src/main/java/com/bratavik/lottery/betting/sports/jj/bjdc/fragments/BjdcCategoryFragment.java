/*
 * Sets up the category screen for the Bjdc lottery. It fixes the lottery type, the default
 * category (Toto) and the ordered category list, and maps each category to the page fragment that
 * shows it. The base SportsCategoryFragment drives these overrides. newInstance stores the
 * requested category in the fragment's arguments through createArguments.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.sports.confirm.SportsCategoryFragment;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.LotteryType;

public class BjdcCategoryFragment extends SportsCategoryFragment {

    /**
     * The list's order is the order the categories are offered in. The branch is chosen once, when
     * the class loads. When AppEnvironment.isNotNewApp() is true, the list holds six categories,
     * HWinLose among them. Otherwise it holds five, with Score moved to second place and HWinLose
     * left out.
     */
    private static final ArrayWrapper<BjdcBettingCategory> CATEGORIES = AppEnvironment.isNotNewApp() ?
            ArrayWrapper.of(new BjdcBettingCategory[]{BjdcBettingCategory.Toto,
            BjdcBettingCategory.HWinLose,
            BjdcBettingCategory.Goals,
            BjdcBettingCategory.OddEven,
            BjdcBettingCategory.Score,
            BjdcBettingCategory.HfToto}) :
            ArrayWrapper.of(new BjdcBettingCategory[]{BjdcBettingCategory.Toto,
                    BjdcBettingCategory.Score,
                    BjdcBettingCategory.Goals,
                    BjdcBettingCategory.HfToto,
                    BjdcBettingCategory.OddEven});


    public static BjdcCategoryFragment newInstance(Integer category) {
        BjdcCategoryFragment fragment = new BjdcCategoryFragment();
        fragment.setArguments(BjdcCategoryFragment.createArguments(category));
        return fragment;
    }

    @Override
    protected boolean isCategoryAvailable(ISportsBettingCategory category) {
        // Returns true only for HWinLose; null and every other category give false.
        return category != null && category.equals(BjdcBettingCategory.HWinLose);
    }

    @Override
    protected LotteryType getCurrentLotteryType() {
        return LotteryType.Bjdc;
    }

    @Override
    protected ISportsBettingCategory defaultCategory() {
        return BjdcBettingCategory.Toto;
    }

    @Override
    protected ArrayWrapper categories() {
        return CATEGORIES;
    }

    @Override
    protected Fragment createCategoryFragment(ISportsBettingCategory category) {
        // Stays null when the category matches none of the six branches, and the caller then
        // receives null. category must not be null, because equals is called on it.
        Fragment fragment = null;
        if (category.equals(BjdcBettingCategory.Toto)) {
            fragment = TotoPage.newInstance();
        } else if (category.equals(BjdcBettingCategory.Goals)) {
            // Goals and HWinLose open their list classes built on BjdcDanOptionFragment; the other
            // four open plain page classes.
            fragment = BjdcGoalsDanFragment.newInstance();
        } else if (category.equals(BjdcBettingCategory.OddEven)) {
            fragment = OddEvenPage.newInstance();
        } else if (category.equals(BjdcBettingCategory.Score)) {
            fragment = ScorePage.newInstance();
        } else if (category.equals(BjdcBettingCategory.HfToto)) {
            fragment = HfTotoPage.newInstance();
        } else if (category.equals(BjdcBettingCategory.HWinLose)) {
            fragment = BjdcHalfWinLoseDanFragment.newInstance();
        }
        return fragment;
    }
}
