/*
 * Base quick betting screen shared by the Gd11C5 and MuchHappy subclasses. It offers all
 * Tc11x5PlayType constants as categories and starts on R1. When a category is chosen, it finds the
 * play type whose id matches and asks the subclass for the matching content fragment. Each
 * subclass must supply the lottery type and that content fragment.
 */
package com.bratavik.lottery.betting.digit.quick.tc11x5.ui;

import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.quick.tc11x5.models.Tc11x5PlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingFragment2;
import com.bratavik.lottery.core.LotteryType;

import rx.functions.Func1;

public abstract class Tc11x5QuickFragment extends DigitBettingFragment2 {

    /**
     * Built once when the class loads and shared by all instances; it serves both as the category
     * list and as the lookup table in createOptionsFragment.
     */
    protected static final ArrayWrapper<Tc11x5PlayType> playTypes = ArrayWrapper.of(Tc11x5PlayType.values());

    @Override
    protected IDigitBettingCategory getDefaultCategory() {
        return Tc11x5PlayType.R1;
    }

    @Override
    protected ArrayWrapper getCategories() {
        return playTypes;
    }

    @Override
    protected boolean isShareEnabled() {
        return false;
    }

    @Override
    protected boolean isChaseEnabled() {
        return true;
    }

    @Override
    protected boolean isFilterEnabled() {
        return false;
    }

    @Override
    protected Fragment createOptionsFragment(final IDigitBettingCategory category) {
        // Matches on getId, which comes from the play-type config code, so a category is found by
        // its id and not by object identity.
        final Tc11x5PlayType playType = playTypes.firstMatch(new Func1<Tc11x5PlayType, Boolean>() {
            @Override
            public Boolean call(final Tc11x5PlayType playType) {
                return playType.getId() == category.getId();
            }
        });
        // Every constant has a case and all of them take the same path; the default throws only if
        // a constant is added without a case here.
        switch (playType) {
            case R1:
            case R2:
            case R3:
            case R4:
            case R5:
            case R6:
            case R7:
            case R8:
            case F2Com:
            case F2Arr:
            case F3Com:
            case F3Arr:
                // No content entry is passed, so the content fragment gets a null entry in its
                // arguments.
                return createContentFragment(category, playType, null);
            default:
                throw new RuntimeException("投注分类不正确.");
        }
    }

    /**
     * Each subclass returns its own lottery's content fragment for the matched play type.
     */
    protected abstract Fragment createContentFragment(final IDigitBettingCategory category, final IDigitPlayType playType, final ContentEntry contentEntry);

    @Override
    public abstract LotteryType getLotteryType();

}
