/*
 * Quick-results screen fixed to the HappyPoker3 lottery; everything else is inherited from
 * QuickResultsBaseFragment.
 */
package com.bratavik.lottery.results.views;

import com.bratavik.lottery.core.LotteryType;

public class HappyPoker3ResultsFragment extends QuickResultsBaseFragment {

    public static HappyPoker3ResultsFragment newInstance() {
        return new HappyPoker3ResultsFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.HappyPoker3;
    }
}
