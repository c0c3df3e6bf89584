/*
 * Entry fragment for the Jclq category pages: it gives SportsCategoryFragment the list of
 * categories, the default category and a factory that builds one panel fragment per category.
 * newInstance stores the starting category in the fragment arguments through createArguments. The
 * category list is fixed when the class loads and depends on AppEnvironment.isNotNewApp().
 * createCategoryFragment covers five categories and returns null for anything else.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.panels;

import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.sports.confirm.SportsCategoryFragment;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.LotteryType;

/**
 * 竞彩篮球投注页面入口.
 */
public class JclqBettingFragment extends SportsCategoryFragment {

	/**
	 * Built once when the class loads. If isNotNewApp() is true the list has five entries and ends
	 * with WinGoals. Otherwise it has four entries, with BigSmall second and no WinGoals. The
	 * order here is the order that categories() returns.
	 */
	private final static ArrayWrapper<JclqBettingCategory> CATEGORIES = AppEnvironment.isNotNewApp() ? ArrayWrapper.of(JclqBettingCategory.WinLoseAndHWinLose, JclqBettingCategory.MinPass, JclqBettingCategory.Single, JclqBettingCategory.BigSmall, JclqBettingCategory.WinGoals) :
		ArrayWrapper.of(JclqBettingCategory.WinLoseAndHWinLose, JclqBettingCategory.BigSmall, JclqBettingCategory.Single, JclqBettingCategory.MinPass);
	
	/**
	 * The category is saved through setArguments, so the Android framework keeps it when it
	 * recreates the fragment.
	 */
	public static JclqBettingFragment newInstance(Integer category) {
		JclqBettingFragment fragment = new JclqBettingFragment();
		fragment.setArguments(createArguments(category));
		return fragment;
	}
	
	@Override
	protected LotteryType getCurrentLotteryType() {
		return LotteryType.Jclq;
	}
	
	@Override
	protected ISportsBettingCategory defaultCategory() {
		// WinLoseAndHWinLose is also the first entry of both CATEGORIES lists.
		return JclqBettingCategory.WinLoseAndHWinLose;
	}

	@Override
	protected ArrayWrapper categories() {
		return CATEGORIES;
	}

	@Override
	protected Fragment createCategoryFragment(ISportsBettingCategory category) {
		// Each known category gets its own panel. WinGoals has a panel here even though only the
		// isNotNewApp() list includes it.
		if (category.equals(JclqBettingCategory.WinLoseAndHWinLose)) {
			return WinLoseAndHWinLoseStackPage.newInstance();
		} else if (category.equals(JclqBettingCategory.BigSmall)) {
			return JclqBigSmallFragment.newInstance();
		} else if (category.equals(JclqBettingCategory.Single)) {
			return JclqSingleMixedPanel.create();
		} else if (category.equals(JclqBettingCategory.MinPass)) {
			return JclqMixedPassPanel.create();
		} else if (category.equals(JclqBettingCategory.WinGoals)) {
			return JclqWinGoalsPanel.create();
		}
		// Any category not matched above gives null, so the caller gets no fragment for it.
		return null;
	}
}
