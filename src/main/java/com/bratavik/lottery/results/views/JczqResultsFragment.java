/*
 * Results screen fixed to the Jczq lottery; the rest is inherited from JjResultsBaseFragment.
 */
package com.bratavik.lottery.results.views;

import com.bratavik.lottery.core.LotteryType;

public class JczqResultsFragment extends JjResultsBaseFragment {

    public static JczqResultsFragment newInstance() {
        return new JczqResultsFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Jczq;
    }
}
