/*
 * Category screen for SuperLotto built on DigitBettingFragment2: its only category is Main, which
 * is also the default. Choosing it creates a SuperLottoContentFragment with no existing content
 * entry. newInstance stores the category id through createArguments. Chase and filtering are
 * enabled, while sharing is off.
 */
package com.bratavik.lottery.betting.digit.general.superlotto.view;

import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.general.superlotto.models.SuperLottoPlayType;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.views.DigitBettingFragment2;
import com.bratavik.lottery.core.LotteryType;

import rx.functions.Func1;

public class SuperLottoCategoryFragment extends DigitBettingFragment2 {
    /**
     * Built once from values() and shared by getCategories and the id lookup in
     * createOptionsFragment.
     */
    private static final ArrayWrapper<SuperLottoPlayType> PLAY_TYPES = ArrayWrapper.of(SuperLottoPlayType.values());

    public static SuperLottoCategoryFragment newInstance(final Integer categoryId) {
        final SuperLottoCategoryFragment categoryFragment = new SuperLottoCategoryFragment();
        categoryFragment.setArguments(createArguments(categoryId));
        return categoryFragment;
    }

    @Override
    public LotteryType getLotteryType() {
        return LotteryType.SuperLotto;
    }

    @Override
    protected IDigitBettingCategory getDefaultCategory() {
        return SuperLottoPlayType.Main;
    }

    @Override
    protected ArrayWrapper getCategories() {
        return PLAY_TYPES;
    }

    @Override
    protected Fragment createOptionsFragment(final IDigitBettingCategory category) {
        // The category is resolved by comparing config codes through getId, not by identity.
        final SuperLottoPlayType playType = PLAY_TYPES.firstMatch(new Func1<SuperLottoPlayType, Boolean>() {
            @Override
            public Boolean call(final SuperLottoPlayType playType) {
                return playType.getId() == category.getId();
            }
        });
        // Main is the only case; a constant added to the enum without a case here reaches default
        // and throws.
        switch (playType) {
            case Main:
                return SuperLottoContentFragment.newInstance(category, playType, null);
            default:
                throw new RuntimeException("投注分类不正确.");
        }
    }

    @Override
    protected boolean isChaseEnabled() {
        return true;
    }

    @Override
    protected boolean isShareEnabled() {
        // Unlike Pl3, sharing is turned off for SuperLotto.
        return false;
    }

    @Override
    protected boolean isFilterEnabled() {
        return true;
    }
}
