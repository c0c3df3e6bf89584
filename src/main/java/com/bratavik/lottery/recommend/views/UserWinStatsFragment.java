/*
 * Shows a user's win records as swipeable pages of three. Once the view is created it requests the
 * user's recommendation statistics and hands their win list to renderWinData. A null or empty list
 * hides the pager and tabs. Otherwise it emits PlaceholderParams on the event subject and builds a
 * pager adapter that slices the list into groups of three, each shown by a
 * RecommendUserDataFragment. Tabs appear only when there is more than one page, and each tab uses
 * a blank custom indicator view.
 */
package com.bratavik.lottery.recommend.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.pager.CoreFragmentPagerAdapter;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.databinding.RecommendUserDataMainBinding;
import com.bratavik.lottery.recommend.models.RecommendStatistics;
import com.bratavik.lottery.recommend.models.WinData;
import com.bratavik.lottery.recommend.params.PlaceholderParams;
import com.bratavik.lottery.recommend.requests.RecommendStatisticsRequest;

import java.util.ArrayList;

import rx.subscriptions.SerialSubscription;

/**
 * 中奖战绩
 */
public class UserWinStatsFragment extends BaseLotteryFragment {
    private WinDataPagerAdapter pagerAdapter;
    private RecommendUserDataMainBinding binding;
    /**
     * Each set() replaces any earlier statistics request.
     */
    private SerialSubscription statisticsSubscription = new SerialSubscription();
    private int userId;


    /**
     * The arguments carry USER_ID, which restoreState reads back.
     */
    public static UserWinStatsFragment newInstance(int userId) {
        final UserWinStatsFragment fragment = new UserWinStatsFragment();
        final Bundle args = createArguments(userId);
        fragment.setArguments(args);
        return fragment;
    }

    public static Bundle createArguments(int userId) {
        final Bundle arguments = new Bundle();
        arguments.putInt("USER_ID", userId);
        return arguments;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R2.layout.recommend_user_data_main, container, false);
        binding = RecommendUserDataMainBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addSubscription(statisticsSubscription);
        // userId must already be restored here, because the request reads it.
        subscribeStatistics();
    }

    @Override
    protected void restoreState(final Bundle savedInstanceState, final Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        // A savedInstanceState holding USER_ID wins, otherwise the arguments are read. If the chosen
        // bundle lacks USER_ID, userId keeps its default of 0.
        Bundle savedState = savedInstanceState != null && savedInstanceState.containsKey("USER_ID") ? savedInstanceState : arguments;
        if (savedState != null && savedState.containsKey("USER_ID")) {
            userId = savedState.getInt("USER_ID");
        }
    }

    /**
     * The pager container in UserHomeFragment stays hidden on this path because no
     * PlaceholderParams is emitted.
     */
    private void renderWinData(ArrayWrapper<WinData> winInfo) {

        if (ArrayWrapper.isNullOrEmpty(winInfo)) {
            binding.viewPager.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.GONE);
            return;
        }

        getEventSubject().onNext(PlaceholderParams.of());
        // Ceiling division by three: 7 items give 2 + 1 = 3 pages and 6 items give 2.
        final int pageCount = winInfo.size() / 3 + ((winInfo.size() % 3 == 0) ? 0 : 1);
        // 绑定中奖战绩数据
        pagerAdapter = new WinDataPagerAdapter(getChildFragmentManager(), winInfo.toList());
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // A single page needs no tabs.
        binding.tabLayout.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
        // setupWithViewPager creates one tab per page; each tab gets a blank 40dp indicator view.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.createTabIndicator());
            }
        }
        // Starts on the first page with no scroll animation.
        binding.viewPager.setCurrentItem(0, false);
    }

    /**
     * 订阅推荐统计数据
     */
    private void subscribeStatistics() {
        statisticsSubscription.set(
                RecommendStatisticsRequest.create()
                        .setFrom(2)
                        .setUserId(userId)
                        .asBodyObservable()
                        .subscribe(
                                this::bindStatistics,
                                ErrorHandler.createWithMessage(getActivity(), "获取统计数据失败")
                        )
        );
    }

    /**
     * 绑定统计数据
     */
    private void bindStatistics(RecommendStatistics statistics) {
        // A null win list is handled by renderWinData's isNullOrEmpty check.
        renderWinData(statistics.getWinInfo());
    }

    public class WinDataPagerAdapter extends CoreFragmentPagerAdapter {
        /**
         * The adapter keeps its own copy; a null or empty input leaves it empty, so getCount
         * returns 0.
         */
        private final ArrayList<WinData> winList = new ArrayList<>();


        public WinDataPagerAdapter(FragmentManager fm, ArrayList<WinData> winList) {
            super(fm);
            if (!ListUtil.isEmpty(winList)) {
                this.winList.addAll(winList);
            }
        }

        /**
         * Returns the items from 3*position up to but excluding min(size, 3*position+3); for
         * example, size 7 at position 2 gives index 6 alone. A null or empty list returns null.
         */
        private ArrayList<WinData> getPageItems(ArrayList<WinData> items, int position) {
            if (items != null && !items.isEmpty()) {
                final ArrayList<WinData> result = new ArrayList<>();
                final int count = items.size();
                final int endIndex = count < 3 * (position + 1) ? items.size() : 3 * (position + 1);
                for (int index = 3 * position; index < endIndex; index++) {
                    result.add(items.get(index));
                }
                return result;
            }

            return null;
        }

        @Override
        public Fragment getItem(int position) {
            final ArrayList<WinData> pageItems = getPageItems(winList, position);
            // An empty slice yields no fragment.
            if (ListUtil.isEmpty(pageItems)) {
                return null;
            }

            return RecommendUserDataFragment.newInstance(pageItems, position);
        }

        @Override
        public int getCount() {
            // Same ceiling as pageCount in renderWinData, so the tab count matches the pages.
            return winList.size() / 3 + ((winList.size() % 3 == 0) ? 0 : 1);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // There are no text titles; the tabs show only the custom indicator views.
            return null;
        }

        public View createTabIndicator() {
            final View view = new View(getActivity());
            // The indicator is 40dp wide, converted to pixels for the current activity, with
            // wrap-content height.
            view.setLayoutParams(new FrameLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 40.0f), ViewGroup.LayoutParams.WRAP_CONTENT));
            return view;
        }
    }
}
