/*
 * Results screen fixed to the JcRank lottery; everything else is inherited from
 * JjResultsBaseFragment.
 */
package com.bratavik.lottery.results.views;

import com.bratavik.lottery.core.LotteryType;

public class JcRankResultsFragment extends JjResultsBaseFragment {

    public static JcRankResultsFragment newInstance() {
        return new JcRankResultsFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.JcRank;
    }
}
