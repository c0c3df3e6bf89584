/*
 * Filter-capable option screen for SuperLotto: it offers three filter types, sends confirmation to
 * SuperLottoBettingView, and takes every count bound from SuperLottoPlayType. Each section's
 * bounds come from the same constants used elsewhere, minimums of 5 and 2 and normal maximums of
 * 16 and 8, so selection limits stay in step with unit counting. The option counts, 22 and 12, are
 * larger than the normal maximums and are reported separately.
 */
package com.bratavik.lottery.betting.digit.general.superlotto.view;

import com.bratavik.lottery.betting.digit.defines.FilterType;
import com.bratavik.lottery.betting.digit.general.superlotto.models.SuperLottoPlayType;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.DigitFilterFragment;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

public class SuperLottoContentFragment extends DigitFilterFragment {
    public static SuperLottoContentFragment newInstance(final IDigitBettingCategory category, final IDigitPlayType playType, final ContentEntry contentEntry) {
        final SuperLottoContentFragment fragment = new SuperLottoContentFragment();
        fragment.setArguments(createArguments(category, playType, contentEntry));
        return fragment;
    }

    @Override
    protected FilterType[] getFilterTypes() {
        // These three filter types are the only ones offered on this screen.
        return new FilterType[]{FilterType.F5_4, FilterType.F5_3, FilterType.F4_4};
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        return SuperLottoBettingView.class;
    }

    @Override
    protected int getFirstMinCount() {
        // The same minimum of 5 that calcUnits and random use for the first part.
        return SuperLottoPlayType.FirstSelectionMinSelectAmount;
    }

    @Override
    protected int getFirstMaxCount() {
        // The normal maximum of 16 is below the first section's option count of 22.
        return SuperLottoPlayType.FirstSelectionNormalMaxCount;
    }

    @Override
    protected int getSecondMinCount() {
        return SuperLottoPlayType.SecondSelectionMinSelectAmount;
    }

    @Override
    protected int getSecondMaxCount() {
        return SuperLottoPlayType.SecondSelectionNormalMaxCount;
    }

    @Override
    protected int getFirstOptionCount() {
        // Returns 22, the filter maximum constant, rather than the normal maximum of 16.
        return SuperLottoPlayType.FirstSelectionFilterMaxCount;
    }

    @Override
    protected int getSecondOptionCount() {
        // Returns 12, the filter maximum constant, which equals the size of the second section's 1
        // to 12 range.
        return SuperLottoPlayType.SecondSelectionFilterMaxCount;
    }
}
