/*
 * Confirm page for MinPass play. Each row has a mix option view that opens the play-type dialog,
 * with a dan toggle beside it, and both are kept in an OptionPair tag. For each match, binding
 * fills the mix view from the shared MixSportsSelection across every JclqPlayType, takes option
 * labels from this page's category, and then binds the dan view. The dialog and its result
 * handling come from JclqMixBettingFragment.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.panels;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

/**
 * 竞彩篮球混合过关
 */
public class JclqMinPassFragment extends JclqMixBettingFragment {

	@Override
	protected ISportsBettingCategory getBettingCategory() {
		return JclqBettingCategory.MinPass;
	}

	@Override
	protected View createOptionContentView() {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// A tap opens showOptionDialog with null as playTypes, so no play-type array is passed to
		// the dialog builder.
		SportsBettingOptionView optionView = SportsOptionViews.createMixOptionView(getActivity(), (itemView) -> {
			JclqMinPassFragment.this.showOptionDialog(itemView, null);
		});
		// Width 0 with weight 1 gives the mix view all the width the dan view leaves.
		layout.addView(optionView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		SportsBettingOptionView optionView2 = SportsOptionViews.createDanOptionView(getActivity(), this::toggleDan);
		// The dan view uses MATCH_PARENT height, so it follows the row's height; the mix view
		// wraps its content.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(JjBettingResources.Dimen.betting_sports_option_dan_width),
				LinearLayout.LayoutParams.MATCH_PARENT);
		// A negative margin equal to the stroke width overlaps the borders of the two views.
		layoutParams.setMargins(-OPTION_STROKE_WIDTH, 0, 0, 0);
		layout.addView(optionView2, layoutParams);
		layout.setTag(new SportsOptionViews.OptionPair(optionView, optionView2));
		return layout;
	}

	@Override
	protected void bindOptionView(View itemView, SportsBettingSalesDataItem data, int position) {
		// The cast needs a row that was built by createOptionContentView.
		SportsOptionViews.OptionPair optionPair = (SportsOptionViews.OptionPair) itemView.getTag();

		 // selection must be a MixSportsSelection here. Labels come from
		 // getBettingCategory().getOptionName, so they follow MinPass, and the last argument is
		 // passed as null.
		 SportsOptionViews.bindMixOptionGroup(getActivity(), optionPair.getFirst(), (MixSportsSelection) selection, getCurrentLotteryType(), JclqPlayType.values(), data.getMatchId(),
				 (playType, option) -> {
					 return JclqMinPassFragment.this.getBettingCategory().getOptionName(playType, option);
				 }, null);

		// The dan view gets the same data and position as the mix view.
		bindOptionView(optionPair.getSecond(), data, position);
	}

	@Override
	protected boolean isSingle() {
		// isSingle is always false on this page.
		return false;
	}
}
