/*
 * Sets up the shared digit filter screen for DcBall. It offers the F6_5, F6_4 and F5_5 filter
 * types, sends confirmation to DcBallBettingFragment, and takes the selection limits for both
 * sections from DcBallPlayType constants.
 */
package com.bratavik.lottery.betting.digit.general.dcball.views;

import android.os.Bundle;

import com.bratavik.lottery.betting.digit.defines.FilterType;
import com.bratavik.lottery.betting.digit.general.dcball.models.DcBallPlayType;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.DigitFilterFragment;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

public class DcBallFilterFragment extends DigitFilterFragment {
    public static DcBallFilterFragment newInstance(IDigitBettingCategory category, IDigitPlayType playType, ContentEntry cachedContent) {
        DcBallFilterFragment fragment = new DcBallFilterFragment();
        Bundle arguments = createArguments(category, playType, cachedContent);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected FilterType[] getFilterTypes() {
        // Only these three types are offered. Their minNum values are 7, 8 and 7, so F6_4 needs
        // one more ball than the others before its filterUnits returns a non-zero count.
        return new FilterType[] {FilterType.F6_5, FilterType.F6_4, FilterType.F5_5, };
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        return DcBallBettingFragment.class;
    }

    @Override
    protected int getFirstMinCount() {
        return DcBallPlayType.FirstSelectionMinSelectAmount;
    }

    @Override
    protected int getFirstMaxCount() {
        return DcBallPlayType.FirstSelectionNormalMaxCount;
    }

    @Override
    protected int getSecondMinCount() {
        return DcBallPlayType.SecondSelectionMinSelectAmount;
    }

    @Override
    protected int getSecondMaxCount() {
        return DcBallPlayType.SecondSelectionNormalMaxCount;
    }

    /**
     * The option counts use the filter maximums, while getFirstMaxCount and getSecondMaxCount use
     * the normal maximums, so the two limit pairs come from separate constants.
     */
    @Override
    protected int getFirstOptionCount() {
        return DcBallPlayType.FirstSelectionFilterMaxCount;
    }

    @Override
    protected int getSecondOptionCount() {
        return DcBallPlayType.SecondSelectionFilterMaxCount;
    }
}
