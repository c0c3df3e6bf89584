/*
 * Builds the Toto6 confirm screen's per-match option cell: two vertically stacked toto option
 * rows, with their views collected into a RowTag. bindMatchView reads that tag to apply the
 * selection to a match. Option clicks go to onOptionClick, and getDanLimit returns null.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.TraditionSportsMatch;
import com.bratavik.lottery.betting.sports.tradition.models.TotoOption;
import com.bratavik.lottery.betting.sports.tradition.selection.TraditionOptionViews;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class Toto6MatchView extends TraditionBettingConfirmFragment
{
	@Override
	protected LotteryType getCurrentLotteryType()
	{
		return LotteryType.Toto6;
	}

	@Override
	protected View createOptionView()
	{
		// Both rows go into one vertical layout and share the options list and click listener.
		final LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);

		final List<SportsBettingOptionView> options = new ArrayList<SportsBettingOptionView>();
		final Action1<View> clickListener = new Action1<View>()
		{
			@Override
			public void call(final View view)
			{
				onOptionClick(view);
			}
		};

		TraditionOptionViews.buildTotoRow(getActivity(), "半", TotoOption.values(), 0, clickListener, new Action2<View, List<SportsBettingOptionView>>()
		{
			@Override
			public void call(final View row, final List<SportsBettingOptionView> optionViews)
			{
				// The first row fills the width at the shared option height.
				layout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SportsOptionViews.optionHeight));
				options.addAll(optionViews);
			}
		});
		TraditionOptionViews.buildTotoRow(getActivity(), "全", TotoOption.values(), 3, clickListener, new Action2<View, List<SportsBettingOptionView>>()
		{
			@Override
			public void call(final View row, final List<SportsBettingOptionView> optionViews)
			{
				final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SportsOptionViews.optionHeight);
				// The negative top margin overlaps the second row onto the first by one stroke
				// width.
				params.setMargins(0, -SportsOptionViews.strokeWidth, 0, 0);
				layout.addView(row, params);
				options.addAll(optionViews);
			}
		});

		// The tag lists the first row's views and then the second row's, with null as the second
		// argument because this cell has no dan view.
		layout.setTag(new TraditionOptionViews.RowTag(options, null));
		return layout;
	}

	@Override
	protected Integer getDanLimit()
	{
		// The dan limit is null here, while Toto9MatchView returns 9.
		return null;
	}

	@Override
	protected void bindMatchView(final View view, final TraditionSportsMatch match, final int position)
	{
		final TraditionOptionViews.RowTag tag = (TraditionOptionViews.RowTag) view.getTag();
		// The tag cast relies on the view having come from createOptionView.
		TraditionOptionViews.bindSelections(selection, tag.getOptionViews(), match);
	}
}
