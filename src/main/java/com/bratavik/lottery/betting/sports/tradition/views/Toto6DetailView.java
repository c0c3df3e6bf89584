/*
 * Builds the Toto6 betting screen's per-match option cell as two stacked rows of toto options, and
 * applies the current selection to them. buildTotoRow is called twice over the same TotoOption
 * values, with 0 and 3 as its fourth argument. Each row's option views are gathered into one list,
 * which is stored as the layout's tag. drawMatchView later reads that tag back to bind a match's
 * selection, option clicks go to toggleOption, and Toto6MatchView is given as the confirm screen
 * class.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.TraditionSportsMatch;
import com.bratavik.lottery.betting.sports.tradition.models.TotoOption;
import com.bratavik.lottery.betting.sports.tradition.selection.TraditionOptionViews;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class Toto6DetailView extends BaseTraditionBettingFragment
{
	public static Toto6DetailView newInstance()
	{
		return new Toto6DetailView();
	}

	@Override
	protected LotteryType getLotteryType()
	{
		return LotteryType.Toto6;
	}

	@Override
	protected Class<? extends BettingConfirmFragment> getDetailViewClass()
	{
		// Toto6MatchView builds the same two-row cell for the confirm step, so layout changes here
		// usually need matching changes there.
		return Toto6MatchView.class;
	}

	@Override
	protected View createOptionView()
	{
		// One vertical layout holds both rows, and both rows share the same options list and click
		// listener.
		final LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);

		final List<SportsBettingOptionView> options = new ArrayList<SportsBettingOptionView>();
		final Action1<View> clickListener = new Action1<View>()
		{
			@Override
			public void call(final View view)
			{
				toggleOption(view);
			}
		};

		TraditionOptionViews.buildTotoRow(getActivity(), "半", TotoOption.values(), 0, clickListener, new Action2<View, List<SportsBettingOptionView>>()
		{
			@Override
			public void call(final View row, final List<SportsBettingOptionView> optionViews)
			{
				// The first row spans the full width at the shared option height, with no margin.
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
				// The negative top margin pulls the second row up by one stroke width, so the two
				// rows overlap at their shared border.
				params.setMargins(0, -SportsOptionViews.strokeWidth, 0, 0);
				layout.addView(row, params);
				options.addAll(optionViews);
			}
		});

		// The list holds the first row's views followed by the second row's. drawMatchView casts
		// the tag back to RowTag, so it must only receive views built by this method.
		layout.setTag(new TraditionOptionViews.RowTag(options, null));
		return layout;
	}

	@Override
	protected boolean isSelectionEnabled()
	{
		return false;
	}

	@Override
	protected void drawMatchView(final View view, final TraditionSportsMatch match, final int position)
	{
		final TraditionOptionViews.RowTag tag = (TraditionOptionViews.RowTag) view.getTag();
		// A single call applies the match's selection state across the option views of both rows.
		TraditionOptionViews.bindSelections(selection, tag.getOptionViews(), match);
	}
}
