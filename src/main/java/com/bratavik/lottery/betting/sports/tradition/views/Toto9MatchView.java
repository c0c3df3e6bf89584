/*
 * Builds the Toto9 confirm screen. createAdapter lists only the matches that the selection
 * contains. Each match cell is one horizontal option row followed by a fixed-width dan cell, both
 * stored in a RowTag. bindMatchView reads that tag to bind the option selections and then the dan
 * state. Option clicks go to onOptionClick, dan clicks go to onDanClick, and the dan limit is 9.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.TraditionSportsMatch;
import com.bratavik.lottery.betting.sports.tradition.ResourceIds;
import com.bratavik.lottery.betting.sports.tradition.models.TotoOption;
import com.bratavik.lottery.betting.sports.tradition.selection.TraditionOptionViews;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.widgets.holder.DataListAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class Toto9MatchView extends TraditionBettingConfirmFragment
{
	@Override
	protected LotteryType getCurrentLotteryType()
	{
		return LotteryType.Toto9;
	}

	@Override
	protected Integer getDanLimit()
	{
		// Unlike the Toto6 confirm view, which returns null, this view returns a numeric dan
		// limit.
		return 9;
	}

	@Override
	protected DataListAdapter<MatchViewHolder, TraditionSportsMatch> createAdapter(final ArrayList<TraditionSportsMatch> matches)
	{
		final List<TraditionSportsMatch> filteredMatches = new ArrayList<TraditionSportsMatch>();
		for (TraditionSportsMatch match : matches)
		{
			// Matches are kept in their original order, filtered by whether the selection contains
			// their id. For example, if 5 of 12 matches are selected, the adapter gets those 5. An
			// empty selection gives an empty adapter.
			if (selection.contain(match.getMatchId())) filteredMatches.add(match);
		}

		return DataListAdapter.create(this, this, filteredMatches);
	}

	@Override
	protected View createOptionView()
	{
		final LinearLayout layout = new LinearLayout(getActivity());
		// The layout is horizontal so the dan cell sits to the right of the option row.
		layout.setOrientation(LinearLayout.HORIZONTAL);

		final List<SportsBettingOptionView> options = new ArrayList<SportsBettingOptionView>();
		final Action1<View> clickListener = new Action1<View>()
		{
			@Override
			public void call(final View view)
			{
				onOptionClick(view);
			}
		};

		// This is a single row with a null label and 0 as its fourth argument.
		TraditionOptionViews.buildTotoRow(getActivity(), null, TotoOption.values(), 0, clickListener, new Action2<View, List<SportsBettingOptionView>>()
		{
			@Override
			public void call(final View row, final List<SportsBettingOptionView> optionViews)
			{
				// A width of 0 with weight 1 lets the option row take all the width left over by
				// the fixed-width dan cell.
				layout.addView(row, new LinearLayout.LayoutParams(0, SportsOptionViews.optionHeight, 1.0F));
				options.addAll(optionViews);
			}
		});

		// The dan cell calls onDanClick, not onOptionClick.
		final SportsBettingOptionView danView = SportsOptionViews.createDanOptionView(getActivity(), new Action1<View>()
		{
			@Override
			public void call(final View view)
			{
				onDanClick(view);
			}
		});

		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(ResourceIds.dimen.betting_sports_option_dan_width),
				SportsOptionViews.optionHeight);
		// The negative left margin overlaps the dan cell onto the option row's right edge by one
		// stroke width.
		params.setMargins(-SportsOptionViews.strokeWidth, 0, 0, 0);
		layout.addView(danView, params);

		// Unlike the Toto6 views, this tag carries a dan view, which bindMatchView passes to
		// bindOptions.
		layout.setTag(new TraditionOptionViews.RowTag(options, danView));
		return layout;
	}

	@Override
	protected void bindMatchView(final View view, final TraditionSportsMatch match, final int position)
	{
		final TraditionOptionViews.RowTag tag = (TraditionOptionViews.RowTag) view.getTag();
		TraditionOptionViews.bindSelections(selection, tag.getOptionViews(), match);
		// Option selections are bound first, then bindOptions handles the tag's header for the
		// same match.
		bindOptions(tag.getHeader(), match);
	}
}
