/*
 * Hosts a two-tab pager holding the refund form and the refund history. The starting tab comes
 * from saved state, else from the arguments, else 0. It is kept in selectedTab, which is saved
 * with the instance state and exposed through getSelectedTab so the history child can react to tab
 * changes. Each page change maps the new position through tabs to its code and publishes it. The
 * pager adapter creates the fragment that matches each position's code.
 */
package com.bratavik.lottery.member.views.refund;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.indicator.FixedIndicatorView;
import com.bratavik.lottery.core.widgets.indicator.IndicatorFragmentPagerAdapter;
import com.bratavik.lottery.core.widgets.indicator.IndicatorViewPager;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.providers.UnreadCountProvider;

/**
 * Hosts the refund and history tabs. It exposes selectedTab as getSelectedTab so the history child
 * can react to tab changes.
 */
public class RefundTabsFragment extends BaseLotteryFragment implements ActivityCallbacks, UnreadCountProvider {
    /**
     * Tab codes; they also equal the positions in tabs, which setCurrentItem relies on.
     */
    public static final int TAB_REFUND = 0;
    public static final int TAB_HISTORY = 1;
    /**
     * The same key is used for the arguments and for the saved instance state.
     */
    private static final String TAB_KEY = "KEY_DRAW_BACK_TAB";
    /**
     * The array order fixes each tab's pager position, and each entry pairs a code with its title.
     */
    private static CodeNamePair[] tabs = new CodeNamePair[]{
            new CodeNamePair(TAB_REFUND, "我要退款"),
            new CodeNamePair(TAB_HISTORY, "退款记录")
    };
    /**
     * Created in restoreState and read by onSaveInstanceState, onViewCreated and getSelectedTab.
     */
    private ValueSubject<Integer> selectedTab;

    /**
     * A non-null value is stored as the starting tab code. With null no arguments are set, so
     * restoreState falls back to 0.
     */
    public static RefundTabsFragment newInstance(Integer selectedOrder) {
        RefundTabsFragment fragment = new RefundTabsFragment();

        if (selectedOrder != null) {
            Bundle arguments = createArguments(selectedOrder);
            fragment.setArguments(arguments);
        }

        return fragment;
    }

    public static Bundle createArguments(int status) {
        Bundle arguments = new Bundle();
        arguments.putInt(TAB_KEY, status);
        return arguments;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the current tab code so a recreated fragment opens on the same tab.
        outState.putInt(TAB_KEY, selectedTab.get());
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        if (savedInstanceState == null) {
            savedInstanceState = arguments;
        }

        int status = savedInstanceState != null ? savedInstanceState.getInt(TAB_KEY, 0) : 0;
        this.selectedTab = ValueSubject.create(status);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FixedIndicatorView indicatorView = (FixedIndicatorView) view.findViewById(MemberResources.Id.member_drawing_indicator);
        ViewPager viewPager = (ViewPager) view.findViewById(MemberResources.Id.member_drawing_pager);

        IndicatorViewPager controller = new IndicatorViewPager(indicatorView, viewPager);
        controller.setAdapter(new RefundPagerAdapter(getChildFragmentManager()));
        // The tab code is passed as the page position, which works because each code equals its
        // position in tabs.
        controller.setCurrentItem(selectedTab.get(), true);

        controller.setOnIndicatorPageChangeListener((oldTab, newTab) -> onTabChanged(oldTab, newTab));
    }

    /**
     * Positions beyond tabs are ignored. Otherwise the position's code is published, and
     * RefundHistoryFragment loads its list when that code is TAB_HISTORY.
     */
    private void onTabChanged(int oldTab, int newTab) {
        if (tabs.length <= newTab) {
            return;
        }

        final int tabIndex = tabs[newTab].getCode();
        selectedTab.set(tabIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_drawing_main, container, false);
    }

    @Override
    public ValueSubject<Integer> getSelectedTab() {
        return selectedTab;
    }

    private class RefundPagerAdapter extends IndicatorFragmentPagerAdapter {
        private RefundPagerAdapter(FragmentManager fm) {
            super(fm, RefundTabsFragment.this.getActivity());
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        /**
         * Returns null for a position past the end of tabs or for an unknown code; otherwise
         * returns a new fragment for that tab.
         */
        @Override
        public Fragment getItem(int position) {
            if (tabs.length < position + 1) {
                return null;
            }

            int tabType = tabs[position].getCode();
            if (tabType == TAB_REFUND) {
                return RefundFragment.newInstance();
            } else if (tabType == TAB_HISTORY) {
                return RefundHistoryFragment.newInstance();
            } else {
                return null;
            }
        }

        @Override
        protected CharSequence getPageTitle(int page) {
            return page >= tabs.length ? null : tabs[page].getName();
        }
    }
}
