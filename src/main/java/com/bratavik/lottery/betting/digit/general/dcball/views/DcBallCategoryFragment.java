/*
 * Sets up the DcBall betting category screen. It exposes all DcBall play types as categories,
 * defaults to Main, enables chase and filter but not share, and builds the options fragment for a
 * chosen category.
 */
package com.bratavik.lottery.betting.digit.general.dcball.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.general.dcball.models.DcBallPlayType;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.views.DigitBettingFragment2;
import com.bratavik.lottery.core.LotteryType;

import rx.functions.Func1;

public class DcBallCategoryFragment extends DigitBettingFragment2 {
    /**
     * This is built once and shared by every instance, because the enum's values are fixed.
     */
    private static final ArrayWrapper<DcBallPlayType> playTypes = ArrayWrapper.of(DcBallPlayType.values());

    public static DcBallCategoryFragment newInstance(Integer id) {
        DcBallCategoryFragment fragment = new DcBallCategoryFragment();
        Bundle arguments = createArguments(id);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public LotteryType getLotteryType() {
        return LotteryType.DcBall;
    }

    @Override
    protected IDigitBettingCategory getDefaultCategory() {
        return DcBallPlayType.Main;
    }

    @Override
    protected ArrayWrapper getCategories() {
        return playTypes;
    }

    @Override
    protected Fragment createOptionsFragment(final IDigitBettingCategory category) {
        // Matches by id rather than by identity, so any IDigitBettingCategory whose id equals a
        // DcBallPlayType id selects that type.
        final DcBallPlayType type = playTypes.firstMatch(new Func1<DcBallPlayType, Boolean>() {
            @Override
            public Boolean call(DcBallPlayType playType) {
                return playType.getId() == category.getId();
            }
        });

        Fragment fragment = null;
        // Only Main is handled, and it gets a DcBallFilterFragment with no cached content; any
        // other play type throws a RuntimeException.
        switch (type) {
            case Main:
                fragment = DcBallFilterFragment.newInstance(category, type, null);
                break;
            default:
                throw new RuntimeException("投注分类不正确.");
        }

        return fragment;
    }

    @Override
    protected boolean isChaseEnabled() {
        return true;
    }

    @Override
    protected boolean isShareEnabled() {
        return false;
    }

    @Override
    protected boolean isFilterEnabled() {
        return true;
    }
}
