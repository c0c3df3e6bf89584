/*
 * Shows a lottery type's purchase history as three tabs in a ViewPager linked to a TabLayout.
 * onCreate reads the type from saved state or the newInstance arguments. The inner adapter then
 * passes that type and the tab index to one GuessBuyHistoryPagerFragment per tab, so every tab
 * lists the same type under a different status.
 */
package com.bratavik.lottery.guess.views;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.guess.GuessResourceIds;
import com.bratavik.lottery.guess.defines.GuessConstant;

public class GuessBuyHistoryFragment extends BaseLotteryFragment {

    private static final String KEY_TYPE = "GuessBuyHistoryFragment_TYPE";
    private int type = GuessConstant.LOTTERY_TYPE_FOOTBALL;
    private String[] tabTitles = new String[]{"全部", "待开奖", "已猜中"};
    /**
     * Derived from tabTitles, so it is 3. It sets both the adapter's page count and the offscreen
     * limit, which keeps titles and pages in step.
     */
    private final int tabCount = tabTitles.length;


    public static GuessBuyHistoryFragment newInstance(int type) {
        GuessBuyHistoryFragment fragment = new GuessBuyHistoryFragment();
        fragment.setArguments(createArguments(type));
        return fragment;
    }

    protected static Bundle createArguments(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-null saved state is read instead of the arguments. If that state lacks KEY_TYPE,
        // type keeps the football default.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TYPE)) {
            type = savedInstanceState.getInt(KEY_TYPE, GuessConstant.LOTTERY_TYPE_FOOTBALL);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(GuessResourceIds.LayoutRes.lottery_guess_buy_history_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPager pager = view.findViewById(GuessResourceIds.IdRes.lottery_guess_buy_history_pager);
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        pager.setAdapter(new BuyHistoryPagerAdapter(getChildFragmentManager()));

        TabLayout tabLayout = view.findViewById(GuessResourceIds.IdRes.lottery_guess_buy_history_tab);
        // setupWithViewPager builds the tabs from the adapter's count and getPageTitle.
        tabLayout.setupWithViewPager(pager);

        // With a limit of 3 and only 3 pages, every page stays attached once created, so switching
        // tabs never destroys one.
        pager.setOffscreenPageLimit(tabCount);

    }

    private class BuyHistoryPagerAdapter extends FragmentPagerAdapter {

        private BuyHistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The tab index doubles as the status filter: 0 for 全部, 1 for 待开奖 and 2 for 已猜中.
            return GuessBuyHistoryPagerFragment.newInstance(type, position);
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
