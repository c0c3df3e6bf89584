/*
 * List of DcBall results built on DigitResultsListFragment. For a chosen issue,
 * createDetailFragment returns a DcBallResultDetailFragment whose arguments carry that issue id.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;

public class DcBallResultListFragment extends DigitResultsListFragment {

	public DcBallResultListFragment() {

	}

	public static DcBallResultListFragment create() {
		return new DcBallResultListFragment();
	}

	@Override
	protected LotteryType getLotteryType() {
		return LotteryType.DcBall;
	}

	@Override
	protected Fragment createDetailFragment(int issueId) {
		DcBallResultDetailFragment fragement = DcBallResultDetailFragment.create();
		Bundle arg = new Bundle();
		// The key is the EXTRA_ISSUE_ID constant inherited from the detail class, so the list
		// writes under the same name the detail side uses.
		arg.putInt(DcBallResultDetailFragment.EXTRA_ISSUE_ID, issueId);
		fragement.setArguments(arg);
		return fragement;
	}

}
