/*
 * Quick-results list for the MuchHappy lottery type; all behaviour comes from
 * QuickResultsBaseFragment.
 */
package com.bratavik.lottery.results.views;

import com.bratavik.lottery.core.LotteryType;

public class MuchHappyResultsFragment extends QuickResultsBaseFragment {

    public static MuchHappyResultsFragment newInstance() {
        return new MuchHappyResultsFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.MuchHappy;
    }
}
