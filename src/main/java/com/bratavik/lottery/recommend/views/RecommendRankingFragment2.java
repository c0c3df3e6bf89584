/*
 * Shows a recommendation ranking screen as a ViewPager of child ranking fragments under a
 * TabLayout, all driven by one integer ranking type. restoreState reads that type from saved state
 * or arguments. onViewCreated then builds the inner adapter, which uses the type to decide how
 * many pages exist and which ranking id each child page receives. The tab strip is shown only for
 * hit or profit rankings, the only types that can get more than one page.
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
import android.widget.TextView;

import com.bratavik.lottery.core.defines.RecommendRankingType;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.pager.CoreFragmentPagerAdapter;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.databinding.RecommendRankingMainBinding;
import com.bratavik.lottery.recommend.defines.RankingMainType;

import java.util.ArrayList;
import java.util.List;

public class RecommendRankingFragment2 extends BaseLotteryFragment {

    /**
     * The type is stored under "TYPE" only when it is non-null. A bundle without that key makes
     * restoreState call finish().
     */
    public static Bundle newArguments(Integer type) {
        Bundle bundle = new Bundle();
        if (type != null) {
            bundle.putInt("TYPE", type.intValue());
        }
        return bundle;
    }

    private RankingPagerAdapter pagerAdapter;

    private int rankingType;
    private RecommendRankingMainBinding binding;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "TYPE" key that restoreState reads, so a recreated fragment keeps its
        // ranking type.
        outState.putInt("TYPE", rankingType);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        // Once saved state exists, it takes precedence over the original arguments.
        if (savedInstanceState != null) {
            arguments = savedInstanceState;
        }
        if (arguments != null && arguments.containsKey("TYPE")) {
            this.rankingType = arguments.getInt("TYPE");
        } else {
            // Calls finish() instead of leaving rankingType at its default of 0.
            finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommend_ranking_main, container, false);
        // The binding is kept because onViewCreated, which runs after this, needs the pager and
        // tab layout.
        binding = RecommendRankingMainBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pages are created through the child fragment manager, so this fragment owns them. The
        // adapter constructor reads rankingType, so restoreState must already have run.
        pagerAdapter = new RankingPagerAdapter(getChildFragmentManager());
        binding.pager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.pager);
        // setupWithViewPager creates tabs from getPageTitle. Each tab's look is then replaced with
        // a custom view built from the same title.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.createTabView(i));
            }
        }
        binding.tabLayout.setVisibility(isHitOrProfit() ? View.VISIBLE : View.GONE);
    }

    private boolean isHitOrProfit() {
        return RecommendRankingType.getRecommendRankingType(rankingType).equals(RecommendRankingType.HIT)
                || RecommendRankingType.getRecommendRankingType(rankingType).equals(RecommendRankingType.PROFIT);
    }

    public class RankingPagerAdapter extends CoreFragmentPagerAdapter {

        private final List<RankingMainType> rankingTypes;

        public RankingPagerAdapter(FragmentManager fm) {
            super(fm);
            rankingTypes = new ArrayList<>();
            // Only hit and profit rankings get more than the first tab
            for (RankingMainType type : RankingMainType.values()) {
                rankingTypes.add(type);
                if (!isHitOrProfit()) {
                    break;
                }
            }
        }

        /**
         * Returns null for out-of-range positions. getItem, getPageTitle and createTabView each
         * check for that null.
         */
        public RankingMainType getRankingMainType(int position) {
            if (position >= 0 && position < rankingTypes.size()) {
                return rankingTypes.get(position);
            }
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            RankingMainType rankingMainType = getRankingMainType(position);
            if (rankingMainType == null)
                return null;
            // The NEWLY page passes the screen's own ranking type through unchanged. Any other
            // page gets a monthly id: MONTH_PROFIT when the screen type is PROFIT, otherwise
            // MONTH_HIT.
            boolean isNewOneRanking = rankingMainType.equals(RankingMainType.NEWLY);
            // This local variable shadows the outer field, so the outer instance is named
            // explicitly here and on the next lines.
            int rankingType = RecommendRankingFragment2.this.rankingType;
            if (!isNewOneRanking) {
                rankingType = RecommendRankingType.PROFIT.equals(RecommendRankingType.getRecommendRankingType(RecommendRankingFragment2.this.rankingType)) ? RecommendRankingType.MONTH_PROFIT.getId() : RecommendRankingType.MONTH_HIT.getId();
            }
            return RecommendRankingFragment.newInstance(rankingType);
        }

        @Override
        public int getCount() {
            return rankingTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            RankingMainType rankingMainType = getRankingMainType(position);
            return rankingMainType != null ? rankingMainType.getName() : null;
        }

        public View createTabView(int position) {
            if (getRankingMainType(position) == null)
                return null;

            // Inflated with no parent, because the TabLayout attaches the view when it becomes the
            // tab's custom view.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.core_tab_layout_item_tab, null);
            TextView title = (TextView) view.findViewById(R.id.core_tab_layout_item_tab_title);
            title.setText(getPageTitle(position));
            return view;
        }
    }
}
