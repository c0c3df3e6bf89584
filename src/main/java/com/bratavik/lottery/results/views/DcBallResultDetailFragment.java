/*
 * Detail screen for one DcBall draw, built on DigitResultsBaseFragment. It supplies the lottery
 * type and a header inflated from the shared digit header layout.
 */
package com.bratavik.lottery.results.views;

import android.view.View;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.ResultResources;

public class DcBallResultDetailFragment extends DigitResultsBaseFragment {

	public DcBallResultDetailFragment() {

	}

	public static DcBallResultDetailFragment create() {
		return new DcBallResultDetailFragment();
	}

	@Override
	protected LotteryType getLotteryType() {
		return LotteryType.DcBall;
	}

   @Override
   protected View createHeaderView() {
	   // The header is inflated with no parent, so whichever container adds it sets its layout
	   // params.
	   return View.inflate(getActivity(), ResultResources.Layout.results_digit_base_header, null);
   }


}
