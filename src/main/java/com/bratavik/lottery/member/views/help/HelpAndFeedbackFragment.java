package com.bratavik.lottery.member.views.help;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.defines.HelpAndFeedbackType;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.HelpAndFeedbackBinding;
import com.bratavik.lottery.member.defines.RecommendHelpCenterType;

import java.util.Locale;

/**
 * Pager of help pages and the feedback page. The page set depends on the app type.
 */
public class HelpAndFeedbackFragment extends BaseLotteryFragment {
	private static final String KEY_INDEX = "HelpAndFeedbackFragment_KEY_INDEX";
	private HelpAndFeedbackBinding binding;
	private int selectedIndex;

	/**
	 * Recommend and information apps use the RecommendHelpCenterType pages; every other app uses
	 * HelpAndFeedbackType. getItem and getPageTitle must branch the same way.
	 */
	private final int pageCount = AppEnvironment.isRecommendApp() || AppEnvironment.isInformationApp() ? RecommendHelpCenterType.values().length :
			HelpAndFeedbackType.values().length;

	public static HelpAndFeedbackFragment newInstance(int index) {
		HelpAndFeedbackFragment fragment = new HelpAndFeedbackFragment();
		fragment.setArguments(createArguments(index));
		return fragment;
	}

	public static Bundle createArguments(int index) {
		Bundle args = new Bundle();
		args.putInt(KEY_INDEX, index);
		return args;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_INDEX, selectedIndex);
	}

	@Override
	protected void restoreState(Bundle savedInstanceState, Bundle initialArguments) {
		super.restoreState(savedInstanceState, initialArguments);

		Bundle state = savedInstanceState == null ? initialArguments : savedInstanceState;

		// Without saved state or arguments, selectedIndex stays 0.
		if (state != null) {
			selectedIndex = state.getInt(KEY_INDEX, 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
		View view = inflater.inflate(MemberResources.Layout.member_help_and_feedback, container, false);
		binding = HelpAndFeedbackBinding.bind(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @NonNull Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		HelpPagerAdapter adapter = new HelpPagerAdapter(getChildFragmentManager());
		binding.helpPager.setAdapter(adapter);
		binding.helpTabLayout.setupWithViewPager(binding.helpPager);

		UserInfo userInfo = UserLoginManager.getInstance().getUserInfo();

		// The badge shows only when there is a non-null new-reply count above zero.
		binding.feedbackBadgeView.setVisibility(userInfo != null && userInfo.getNewReplyCount() != null && userInfo.getNewReplyCount() > 0 ? View.VISIBLE : View.GONE);

		binding.helpTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Opening the suggestion tab hides the badge for the rest of this view's life.
				if (tab.getPosition() == HelpAndFeedbackType.Suggestion.getIndex()) {
					binding.feedbackBadgeView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onTabUnselected(final TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(final TabLayout.Tab tab) {

			}
		});

		// Keeps every page alive, so switching tabs never recreates the web or feedback pages.
		binding.helpPager.setOffscreenPageLimit(pageCount);
		// An out-of-range index falls back to the first tab.
		TabLayout.Tab tab = binding.helpTabLayout.getTabAt(selectedIndex < pageCount ? selectedIndex : 0);

		if (tab != null) {
			tab.select();
		}
	}

	private class HelpPagerAdapter extends FragmentPagerAdapter {
		private HelpPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			// In these app types the Help page shows a web page; every other position is feedback.
			if (AppEnvironment.isRecommendApp()) {
				if (position == RecommendHelpCenterType.Help.getIndex()) {
					WebFragment webFragment = new WebFragment();
					webFragment.setArguments(WebFragment.newArguments(AppConstants.WebUrls.TJ_APP));
					return webFragment;
				} else {
					return FeedbackFragment.newInstance();
				}
			} else if (AppEnvironment.isInformationApp()) {
				if (position == RecommendHelpCenterType.Help.getIndex()) {
					WebFragment webFragment = new WebFragment();
					webFragment.setArguments(WebFragment.newArguments(AppConstants.WebUrls.ZX_APP));
					return webFragment;
				} else {
					return FeedbackFragment.newInstance();
				}
			} else {
				if (position == HelpAndFeedbackType.Question.getIndex()) {
					WebFragment webFragment = new WebFragment();
					// The number given to the format string is 1 for the question page and 2 for
					// the introduction page.
					webFragment.setArguments(WebFragment.newArguments(String.format(Locale.US, AppConstants.WebUrls.HELP_FEEDBACK, 1)));
					return webFragment;
				} else if (position == HelpAndFeedbackType.Introduction.getIndex()) {
					WebFragment webFragment = new WebFragment();
					webFragment.setArguments(WebFragment.newArguments(String.format(Locale.US, AppConstants.WebUrls.HELP_FEEDBACK, 2)));
					return webFragment;
				} else {
					return FeedbackFragment.newInstance();
				}
			}
		}

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (AppEnvironment.isRecommendApp() || AppEnvironment.isInformationApp()) {
				// Uses enum declaration order, so enum order must match page position.
				return RecommendHelpCenterType.values()[position].getName();
			} else {
				return HelpAndFeedbackType.values()[position].getName();
			}
		}
	}
}
