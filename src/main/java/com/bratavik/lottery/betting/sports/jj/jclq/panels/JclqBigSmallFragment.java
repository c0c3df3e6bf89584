/*
 * Option-selection page for the BigSmall play. Each row is the BigSmall odds view built by
 * JclqOptionViews.bindOption and tagged with its odds holders. For each match, bindOptionView
 * binds it through bindSalesOption against the shared selection. Selections start as a new
 * HasDanSportsSelection. Which confirm page is used is decided at runtime by
 * AppEnvironment.useDanConfirmPage(). The class extends the raw JclqBettingScaffold, so its
 * overrides work with raw BaseHasDanSelection and Option types.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.panels;

import android.view.View;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.jclq.category.BigSmallOptionPage;
import com.bratavik.lottery.betting.sports.jj.jclq.views.JclqOptionViews;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.probabilityview.ProbabilityItemViews;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppEnvironment;

/**
 * 竞彩篮球大小分选择页面.
 */
public class JclqBigSmallFragment extends JclqBettingScaffold {

	/**
	 * The factory sets no arguments; the category and play type are fixed by the overrides.
	 */
	public static JclqBigSmallFragment newInstance() {
		return new JclqBigSmallFragment();
	}

	@Override
	protected ISportsPlayType getPlayType() {
		return JclqPlayType.BigSmall;
	}

	@Override
	protected ISportsBettingCategory getBettingCategory() {
		return JclqBettingCategory.BigSmall;
	}

	/**
	 * createDefaultSelection delegates here, so a subclass that overrides this method changes the
	 * default selection type.
	 */
	protected HasDanSportsSelection createSelection() {
		return new HasDanSportsSelection();
	}

	@Override
	protected BaseHasDanSelection createDefaultSelection() { 
		return createSelection();
	}

	@Override
	protected Option createOption(ISportsPlayType playType, ISportsOption option) {
		return MixSelectionHelper.toOption(option);
	}

	@Override
	protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
		// With dan confirmation turned on, the confirm page is JclqBigSmallDanFragment; otherwise
		// it is BigSmallOptionPage.
		return AppEnvironment.useDanConfirmPage() ? JclqBigSmallDanFragment.class : BigSmallOptionPage.class;
	}

	@Override
	protected View createOptionView() {
		// These one-element arrays let the callback lambda pass its results out, because lambdas
		// can only capture effectively final locals.
		final View[] items = new View[1]; // 容器类，用来保存创建的视图
		final ProbabilityItemViews[] itemViews = new ProbabilityItemViews[1]; // 容器类，用来保存创建的视图
		JclqOptionViews.bindOption(getActivity(), JclqPlayType.BigSmall,  this::createOption, null,
				this::updateSelectionState, (view, builtViews) -> {
					itemViews[0] = builtViews; // 将创建的赔率容器保存
					items[0] = view;
				});
		// MATCH_PARENT width; the height follows optionHeight.
		items[0].setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, optionHeight));
		// The odds holders are stored as the tag so that bindOptionView can get them back for a
		// recycled row.
		items[0].setTag(itemViews[0]);
		return items[0];
	}

	@Override
	protected void bindOptionView(View itemView, SportsBettingSalesDataItem data, int position) {
		// The cast needs a view that was created by createOptionView.
		ProbabilityItemViews tags = (ProbabilityItemViews) itemView.getTag();
		// getLotteryType() returns LotteryType.Jclq and is passed as the lottery type.
		JclqOptionViews.bindSalesOption(getActivity(), selection, getLotteryType(), JclqPlayType.BigSmall, tags, data, position);
	}
}
