/*
 * Shows a two-tab withdrawal screen, an apply page and an orders page, in a ViewPager with a fixed
 * indicator. restoreState creates the selectedTab subject from saved state or launch arguments. It
 * then sends the logged-in user to a binding flow, and closes this screen, when phone, ID or bank
 * card is missing. onViewCreated and onSaveInstanceState read selectedTab, so restoreState must
 * have set it first. Each tab the user picks is written back into the subject, which
 * getSelectedTab exposes.
 */
package com.bratavik.lottery.member.views.drawing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.indicator.FixedIndicatorView;
import com.bratavik.lottery.core.widgets.indicator.IndicatorFragmentPagerAdapter;
import com.bratavik.lottery.core.widgets.indicator.IndicatorViewPager;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.defines.UserBindingType;
import com.bratavik.lottery.member.providers.UnreadCountProvider;
import com.bratavik.lottery.member.views.binding.BindBankFragment;

public class DrawingFragment2 extends BaseLotteryFragment implements ActivityCallbacks, UnreadCountProvider {
	public final static int TAB_WITHDRAW_APPLY = 0;
	public final static int TAB_WITHDRAW_ORDER = 1;

	private final static String TAB_KEY = "KEY_DRAWING_TAB";

	/**
	 * Each tab's code equals its index, which lets onViewCreated pass the stored code straight to
	 * setCurrentItem as a page position; getItem maps the code, not the position, to a page.
	 */
	private static CodeNamePair[] TABS = {new CodeNamePair(TAB_WITHDRAW_APPLY, "申请提款"), new CodeNamePair(TAB_WITHDRAW_ORDER, "提款订单")};

	private ValueSubject<Integer> selectedTab;

	/**
	 * A null tab leaves the arguments unset, so restoreState falls back to TAB_WITHDRAW_APPLY.
	 */
	public static DrawingFragment2 newInstance(Integer tab) {
		DrawingFragment2 fragment = new DrawingFragment2();

		if (tab != null) {
			fragment.setArguments(createArguments(tab));
		}

		return fragment;
	}

	public static Bundle createArguments(int tab) {
		Bundle bundle = new Bundle();
		bundle.putInt(TAB_KEY, tab);
		return bundle;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the current tab under the same key the arguments use, so restoreState reads
		// either bundle the same way.
		outState.putInt(TAB_KEY, selectedTab.get());
	}

	@Override
	protected void restoreState(Bundle savedInstanceState, Bundle initialArguments) {
		super.restoreState(savedInstanceState, initialArguments);

		// Saved state wins over the launch arguments; with neither, or with a bundle lacking the
		// key, the apply tab is chosen.
		Bundle bundle = savedInstanceState == null ? initialArguments : savedInstanceState;
		selectedTab = ValueSubject.create(bundle != null ? bundle.getInt(TAB_KEY, TAB_WITHDRAW_APPLY) : TAB_WITHDRAW_APPLY);

		// A null user skips both checks and the screen stays open. Otherwise missing identity data
		// is handled before a missing bank card, and each redirect finishes this screen.
		UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();
		if (userInfo != null) {
			if (userInfo.getPhoneNumber() == null || userInfo.getIdNumber() == null) {
				// The binding type follows from what is missing: both phone and ID gives
				// BindingUserInfo, only the ID gives BindingIdCard, only the phone gives
				// BindingPhoneNumber.
				startActivity(ServiceLocator.get(IntentFactory.class).openUserInfoBind(getString(MemberResources.StringResources.member_check_identify), (userInfo.getPhoneNumber() == null && userInfo.getIdNumber() == null ? UserBindingType.BindingUserInfo :
						(userInfo.getIdNumber() == null ? UserBindingType.BindingIdCard : UserBindingType.BindingPhoneNumber)).getType()));
				finish();
				return;
			} else if (userInfo.getBanks() == null || userInfo.getBanks().length == 0) {
				startPage(MemberResources.StringResources.member_binding_bank_add, BindBankFragment.class);
				finish();
				return;
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FixedIndicatorView indicatorView = (FixedIndicatorView) view.findViewById(MemberResources.Id.member_drawing_indicator);
		ViewPager viewPager = (ViewPager) view.findViewById(MemberResources.Id.member_drawing_pager);

		IndicatorViewPager indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
		indicatorHelper.setAdapter(new DrawingPagerAdapter(getChildFragmentManager()));
		indicatorHelper.setCurrentItem(selectedTab.get(), true);
		// onTabSelected uses the listener's second argument as the index into TABS.
		indicatorHelper.setOnIndicatorPageChangeListener((index, currentIndex) -> onTabSelected(index, currentIndex));
	}

	private void onTabSelected(int position, int index) {
		// An out-of-range index is ignored, leaving the stored tab unchanged.
		if (TABS.length <= index) {
			return;
		}

		selectedTab.set(TABS[index].getCode());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(MemberResources.Layout.member_drawing_main, container, false);
	}

	@Override
	public ValueSubject<Integer> getSelectedTab() {
		return selectedTab;
	}

	/**
	 * Builds the pages from TABS: the count and titles follow its length, and an out-of-range
	 * position yields a null title or fragment.
	 */
	private class DrawingPagerAdapter extends IndicatorFragmentPagerAdapter {
		private DrawingPagerAdapter(FragmentManager fm) {
			super(fm, getActivity());
		}

		@Override
		public int getCount() {
			return TABS.length;
		}

		@Override
		protected CharSequence getPageTitle(int position) {
			return TABS.length <= position ? null : TABS[position].getName();
		}

		@Override
		public Fragment getItem(int position) {
			if (TABS.length < position + 1) {
				return null;
			}

			int type = TABS[position].getCode();
			// A code other than the two known tabs falls through to a null fragment.
			switch (type) {
				case TAB_WITHDRAW_APPLY:
					return DrawingFragment.newInstance();
				case TAB_WITHDRAW_ORDER:
					return DrawingHistoryFragment.newInstance();
			}

			return null;
		}
	}
}
