/*
 * Quick betting screen for the Gd11C5 lottery, built on Tc11x5QuickFragment. It supplies the
 * lottery type, and for each chosen play type it creates a Gd11C5ContentFragment, while the shared
 * parent handles categories and play-type lookup.
 */
package com.bratavik.lottery.betting.digit.quick.tc11x5.ui;

import android.support.v4.app.Fragment;

import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.core.LotteryType;

public class Gd11C5QuickFragment extends Tc11x5QuickFragment {

    /**
     * The category id goes into the fragment arguments so that it survives fragment recreation.
     */
    public static Gd11C5QuickFragment newInstance(final Integer categoryId) {
        final Gd11C5QuickFragment fragment = new Gd11C5QuickFragment();
        // createArguments is inherited from the parent fragment classes.
        fragment.setArguments(createArguments(categoryId));
        return fragment;
    }

    @Override
    public LotteryType getLotteryType() {
        return LotteryType.Gd11C5;
    }

    @Override
    protected Fragment createContentFragment(final IDigitBettingCategory category, final IDigitPlayType playType, final ContentEntry contentEntry) {
        // Called from the parent's createOptionsFragment once the play type has been matched by
        // id.
        return Gd11C5ContentFragment.newInstance(category, playType, contentEntry);
    }

}
