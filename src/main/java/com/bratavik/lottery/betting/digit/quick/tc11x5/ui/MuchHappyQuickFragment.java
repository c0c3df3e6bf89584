/*
 * Quick betting screen for the MuchHappy lottery, built on Tc11x5QuickFragment. It supplies the
 * lottery type, and for each chosen play type it creates a MuchHappyContentFragment, while the
 * shared parent handles categories and play-type lookup.
 */
package com.bratavik.lottery.betting.digit.quick.tc11x5.ui;

import android.support.v4.app.Fragment;

import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.core.LotteryType;

public class MuchHappyQuickFragment extends Tc11x5QuickFragment {
    /**
     * The category id goes into the fragment arguments so that it survives fragment recreation.
     */
    public static MuchHappyQuickFragment newInstance(final Integer categoryId) {
        final MuchHappyQuickFragment fragment = new MuchHappyQuickFragment();
        // createArguments is inherited from the parent fragment classes.
        fragment.setArguments(createArguments(categoryId));
        return fragment;
    }

    @Override
    public LotteryType getLotteryType() {
        return LotteryType.MuchHappy;
    }

    @Override
    protected Fragment createContentFragment(final IDigitBettingCategory category, final IDigitPlayType playType, final ContentEntry contentEntry) {
        // Called from the parent's createOptionsFragment once the play type has been matched by
        // id.
        return MuchHappyContentFragment.newInstance(category, playType, contentEntry);
    }

}
