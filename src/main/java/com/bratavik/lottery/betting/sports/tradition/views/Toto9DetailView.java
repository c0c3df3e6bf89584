/*
 * Defines the Toto9 betting screen on top of Toto14DanBettingFragment. It supplies only its
 * lottery type and Toto9MatchView as its confirm screen class, and inherits everything else.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

public class Toto9DetailView extends Toto14DanBettingFragment
{
	public static Toto9DetailView newInstance()
	{
		return new Toto9DetailView();
	}

	@Override
	protected LotteryType getLotteryType()
	{
		return LotteryType.Toto9;
	}

	@Override
	protected Class<? extends BettingConfirmFragment> getDetailViewClass()
	{
		return Toto9MatchView.class;
	}
}
