/*
 * Quick-results screen fixed to the Fast3 lottery; everything else is inherited from
 * QuickResultsBaseFragment.
 */
package com.bratavik.lottery.results.views;

import com.bratavik.lottery.core.LotteryType;

public class Fast3ResultsFragment extends QuickResultsBaseFragment {

    public static Fast3ResultsFragment newInstance() {
        return new Fast3ResultsFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Fast3;
    }
}
