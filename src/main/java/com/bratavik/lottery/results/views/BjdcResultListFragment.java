/*
 * Results list for the Bjdc lottery. It plugs LotteryType.Bjdc into JjResultsBaseFragment by
 * overriding getLotteryType.
 */
package com.bratavik.lottery.results.views;

import com.bratavik.lottery.core.LotteryType;

public class BjdcResultListFragment extends JjResultsBaseFragment {

	public BjdcResultListFragment() {
	}

	public static BjdcResultListFragment create() {
		return new BjdcResultListFragment();
	}

	@Override
	protected LotteryType getLotteryType() {
		return LotteryType.Bjdc;
	}

}
