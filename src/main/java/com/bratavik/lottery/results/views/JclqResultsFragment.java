/*
 * Results screen fixed to the Jclq lottery; the rest is inherited from JjResultsBaseFragment.
 */
package com.bratavik.lottery.results.views;

import com.bratavik.lottery.core.LotteryType;

public class JclqResultsFragment extends JjResultsBaseFragment {

    public static JclqResultsFragment newInstance() {
        return new JclqResultsFragment();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Jclq;
    }
}
