/*
 * Category picker for Jczq: it lists the betting categories and builds the panel fragment for
 * whichever one is chosen. The list is fixed once, at class load, from
 * AppEnvironment.isNotNewApp(). The overrides categories(), defaultCategory() and
 * createCategoryFragment() are the hooks SportsCategoryFragment relies on to fill and switch its
 * content.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.pages;

import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.sports.confirm.SportsCategoryFragment;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.LotteryType;

/**
 * 竞彩足球投注类型选择。
 */
public class JczqCategoryFragment extends SportsCategoryFragment {

    /**
     * Shared by all instances and assigned exactly once, by the static block below.
     */
    private static final ArrayWrapper<JczqBettingCategory> CATEGORIES;

    static {
        // Evaluated once per process. When isNotNewApp() is true, seven categories are offered.
        // Otherwise only Toto, Single, MinPass and TwoOne are offered, in that order, so HfToto,
        // Goals and Score never appear in the short list.
        if (AppEnvironment.isNotNewApp()) {
            CATEGORIES = ArrayWrapper.of(new JczqBettingCategory[]{
                    JczqBettingCategory.Toto,
                    JczqBettingCategory.MinPass,
                    JczqBettingCategory.Single,
                    JczqBettingCategory.TwoOne,
                    JczqBettingCategory.HfToto,
                    JczqBettingCategory.Goals,
                    JczqBettingCategory.Score
            });
        } else {
            CATEGORIES = ArrayWrapper.of(new JczqBettingCategory[]{
                    JczqBettingCategory.Toto,
                    JczqBettingCategory.Single,
                    JczqBettingCategory.MinPass,
                    JczqBettingCategory.TwoOne
            });
        }
    }

    /**
     * 构造一个竞彩足球投注类型选择视图。
     */
    public static JczqCategoryFragment newInstance(Integer category) {
        JczqCategoryFragment fragment = new JczqCategoryFragment();
        // The category id goes into the fragment arguments, so Android restores it when it
        // re-creates the fragment.
        fragment.setArguments(createArguments(category));
        return fragment;
    }

    @Override
    protected LotteryType getCurrentLotteryType() {
        return LotteryType.Jczq;
    }

    /**
     * Toto is in both lists, so the default is always one of the offered categories.
     */
    @Override
    protected ISportsBettingCategory defaultCategory() {
        return JczqBettingCategory.Toto;
    }

    @Override
    protected ArrayWrapper categories() {
        return CATEGORIES;
    }

    /**
     * Each listed category maps to its own panel, and any category not matched here yields null.
     * Goals, HfToto and Score are mapped even though only the seven-item list offers them.
     */
    @Override
    protected Fragment createCategoryFragment(ISportsBettingCategory category) {
        if (category.equals(JczqBettingCategory.Toto)) {
            return TotoPanel.newInstance();
        }
        if (category.equals(JczqBettingCategory.Single)) {
            return SingleMatchPanel.newInstance();
        }
        if (category.equals(JczqBettingCategory.MinPass)) {
            return TotoHTotoFragment.newInstance();
        }
        if (category.equals(JczqBettingCategory.TwoOne)) {
            return TwoOnePanel.newInstance();
        }
        if (category.equals(JczqBettingCategory.HfToto)){
            return JczqHfTotoSelectPage.newInstance();
        } if (category.equals(JczqBettingCategory.Goals)){
            return JczqGoalsSelectPage.newInstance();
        } if (category.equals(JczqBettingCategory.Score)){
            return ScoreSalesFragment.newInstance();
        }
        return null;
    }
}
