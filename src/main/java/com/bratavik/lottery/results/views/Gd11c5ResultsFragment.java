/*
 * Quick-results screen fixed to the Gd11C5 lottery; everything else is inherited from
 * QuickResultsBaseFragment.
 */
package com.bratavik.lottery.results.views;

import com.bratavik.lottery.core.LotteryType;

public class Gd11c5ResultsFragment extends QuickResultsBaseFragment {

    public static Gd11c5ResultsFragment newInstance() {
        return new Gd11c5ResultsFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Gd11C5;
    }
}
