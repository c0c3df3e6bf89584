/*
 * Category screen for Pl3 built on DigitBettingFragment2: it lists every Pl3PlayType as a
 * category, opens on P, and builds a Pl3ContentFragment for whichever category is chosen.
 * newInstance stores the category id through createArguments. Chase and share are enabled, and
 * filtering is off.
 */
package com.bratavik.lottery.betting.digit.general.pl3.view;

import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.general.pl3.models.Pl3PlayType;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.views.DigitBettingFragment2;
import com.bratavik.lottery.core.LotteryType;

import rx.functions.Func1;

public class Pl3CategoryFragment extends DigitBettingFragment2 {
    /**
     * Built once from values() and shared by getCategories and the lookup in
     * createOptionsFragment.
     */
    private static final ArrayWrapper<Pl3PlayType> PLAY_TYPES = ArrayWrapper.of(Pl3PlayType.values());

    public static Pl3CategoryFragment newInstance(final Integer categoryId) {
        final Pl3CategoryFragment fragment = new Pl3CategoryFragment();
        fragment.setArguments(createArguments(categoryId));
        return fragment;
    }

    @Override
    public LotteryType getLotteryType() {
        return LotteryType.Pl3;
    }

    @Override
    protected IDigitBettingCategory getDefaultCategory() {
        return Pl3PlayType.P;
    }

    @Override
    protected ArrayWrapper getCategories() {
        return PLAY_TYPES;
    }

    @Override
    protected Fragment createOptionsFragment(final IDigitBettingCategory category) {
        // Matches by getId rather than by identity, so any category whose id equals a constant's
        // config code resolves to that constant.
        final Pl3PlayType playType = PLAY_TYPES.firstMatch(new Func1<Pl3PlayType, Boolean>() {
            @Override
            public Boolean call(final Pl3PlayType playType) {
                return playType.getId() == category.getId();
            }
        });
        // All three play types use the same content fragment and are given no existing content
        // entry; a constant added to the enum without a case here reaches default and throws.
        switch (playType) {
            case P:
            case Group3:
            case Group6:
                return Pl3ContentFragment.newInstance(category, playType, null);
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
        return true;
    }

    @Override
    protected boolean isFilterEnabled() {
        return false;
    }
}
