/*
 * Builds the Fc3D category screen, which lists all Fc3DPlayType constants as categories and starts
 * on P. For a chosen category it finds the play type with the same id and creates an
 * Fc3DBettingFragment for it. Sharing and chase are switched on and filtering is switched off.
 */
package com.bratavik.lottery.betting.digit.general.fc3d.view;

import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.general.fc3d.models.Fc3DPlayType;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.views.DigitBettingFragment2;
import com.bratavik.lottery.core.LotteryType;

import rx.functions.Func1;

public class Fc3DCategoryFragment extends DigitBettingFragment2 {

    private static final ArrayWrapper<Fc3DPlayType> playTypes = ArrayWrapper.of(Fc3DPlayType.values());

    public static Fc3DCategoryFragment newInstance(Integer categoryId) {
        Fc3DCategoryFragment f = new Fc3DCategoryFragment();
        f.setArguments(createArguments(categoryId));
        return f;
    }

    @Override
    public LotteryType getLotteryType() {
        return LotteryType.Fc3D;
    }

    @Override
    protected IDigitBettingCategory getDefaultCategory() {
        return Fc3DPlayType.P;
    }

    @Override
    protected ArrayWrapper getCategories() {
        return playTypes;
    }

    @Override
    protected Fragment createOptionsFragment(final IDigitBettingCategory category) {
        // Matches by getId rather than by identity, so any IDigitBettingCategory with the same
        // config code selects that constant; if firstMatch yields null, the switch below throws
        // NullPointerException instead of the RuntimeException.
        Fc3DPlayType playType = playTypes.firstMatch(new Func1<Fc3DPlayType, Boolean>() {
            @Override
            public Boolean call(Fc3DPlayType playType) {
                return playType.getId() == category.getId();
            }
        });
        return getPlayTypeFragment(category, playType);
    }

    private Fragment getPlayTypeFragment(IDigitBettingCategory category, Fc3DPlayType playType) {
        switch (playType) {
            case P:
            case Group3:
            case Group6:
                return Fc3DBettingFragment.newInstance(category, playType, null);
            default:
                // Reached only by a constant outside the three cases listed above.
                throw new RuntimeException("投注分类不正确.");
        }
    }

    @Override
    protected boolean isShareEnabled() {
        return true;
    }

    @Override
    protected boolean isChaseEnabled() {
        return true;
    }

    @Override
    protected boolean isFilterEnabled() {
        return false;
    }
}
