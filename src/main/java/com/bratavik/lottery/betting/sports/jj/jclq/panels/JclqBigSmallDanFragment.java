/*
 * Confirm page for the BigSmall play, where each match row can be marked as dan.
 * createOptionContentView builds a horizontal row: the BigSmall odds views from
 * JclqOptionViews.bindOption fill the width, and a fixed-width dan view sits on the right. Both
 * are kept together in a SelectionWithOption tag. For each match, bindOptionView reads that tag
 * back, binds the sales data to the odds against the shared selection, and then binds the dan view
 * with the same data and position. The page has no mix options and reports isSingle as false.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.panels;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.models.HasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.jclq.views.JclqOptionViews;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.probabilityview.ProbabilityItemViews;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import java.util.List;

/**
 * 竞彩篮球大小分胆拖
 */
public class JclqBigSmallDanFragment extends JclqBettingBase<Option, HasDanSelectionItem, HasDanSportsSelection> {

	@Override
	protected ISportsBettingCategory getBettingCategory() {
		return JclqBettingCategory.BigSmall;
	}

	@Override
	protected ISportsPlayType getPlayType() {
		return JclqPlayType.BigSmall;
	}

	@Override
	protected Option createOption(ISportsPlayType playType, ISportsOption option) {
		// Uses the same MixSelectionHelper.toOption conversion as JclqBigSmallFragment.
		return MixSelectionHelper.toOption(option);
	}

	@Override
	protected View createOptionContentView() {
		final LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// A one-element array is used because the lambda below can only capture effectively final
		// locals, and it has to hand its result out.
		final ProbabilityItemViews[] itemViews = new ProbabilityItemViews[1]; // 容器类，用来保存创建的视图
		// Option changes call updateDanStatus. The last lambda receives the built view and its
		// odds holders. itemViews[0] is read after this call returns, so the code relies on that
		// lambda having run inside bindOption.
		JclqOptionViews.bindOption(getActivity(), JclqPlayType.BigSmall, this::createOption, null, this::updateDanStatus, (view, builtViews) -> {
			itemViews[0] = builtViews; // 将创建的赔率容器保存
			// A width of 0 with weight 1 lets the odds view take all the width the fixed dan view
			// leaves.
			layout.addView(view, new LinearLayout.LayoutParams(0, OPTION_HEIGHT, 1));
		});
		SportsBettingOptionView optionView = SportsOptionViews.createDanOptionView(getActivity(), this::toggleDan);
		// The dan view's width comes from a dimension resource, and its height matches
		// OPTION_HEIGHT so both halves line up.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(JjBettingResources.Dimen.betting_sports_option_dan_width), OPTION_HEIGHT);
		// A negative left margin equal to the stroke width overlaps the two borders, so the seam
		// shows one stroke instead of two.
		layoutParams.setMargins(-OPTION_STROKE_WIDTH, 0, 0, 0);
		layout.addView(optionView, layoutParams);
		// The tag keeps both child views, so binding a recycled row needs no view lookup.
		layout.setTag( new JclqOptionViews.SelectionWithOption(itemViews[0], optionView));
		return layout;
	}

	@Override
	protected void bindOptionView(View itemView, SportsBettingSalesDataItem data, int position) {
		// The cast needs a row that was built by createOptionContentView.
		JclqOptionViews.SelectionWithOption view = (JclqOptionViews.SelectionWithOption) itemView.getTag();
		JclqOptionViews.bindSalesOption(getActivity(), selection, getCurrentLotteryType(), JclqPlayType.BigSmall, view.getSelection(), data, position);
		// The dan view is bound next, with the same match data and position.
		bindOptionView(view.getOptionView(), data,  position); 
	}

	@Override
	protected List<MixOption> getMixOptions(int matchId) {
		// Returns null rather than an empty list; this page has no mix options.
		return null;
	}

	@Override
	protected boolean isSingle() {
		return false;
	}

}
