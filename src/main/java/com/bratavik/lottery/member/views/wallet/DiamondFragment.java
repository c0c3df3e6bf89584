/*
 * Shows a two-page tab view for diamonds, with a detail page and a gift page whose fragments come
 * from the IntentFactory in ServiceLocator. The tab count and titles come from tabTitles, which
 * DiamondPagerAdapter reads for getCount and getPageTitle. After the tab layout is linked to the
 * pager, each tab gets a custom view carrying its title and the cash-tab colours and background.
 */
package com.bratavik.lottery.member.views.wallet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.DiamondMainBinding;

public class DiamondFragment extends BaseLotteryFragment {

    private DiamondMainBinding binding;

    private String[] tabTitles = {"明细", "赠送"};

    /**
     * Derived from tabTitles, so adding a title also adds a page and raises the offscreen limit;
     * getItem then needs a matching fragment for the new position.
     */
    private int tabCount = tabTitles.length;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MemberResources.Layout.member_diamond_main, container, false);
        binding = DiamondMainBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DiamondPagerAdapter pagerAdapter = new DiamondPagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates the tabs from the adapter, so it has to run before the loop
        // that decorates them.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setOffscreenPageLimit(tabCount);//预加载全部page
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            // getTabAt can return null, so a tab without an entry keeps its default view.
            if (tab != null) {
                final View tabItem = LayoutInflater.from(getActivity()).inflate(MemberResources.Layout.recommend_app_tab_item, binding.tabLayout, false);
                final TextView text = (TextView) tabItem.findViewById(MemberResources.Id.recommend_app_tab_item_text);
                text.setText(pagerAdapter.getPageTitle(i));
                text.setTextColor(ContextCompat.getColorStateList(getActivity(), MemberResources.Color.member_cash_tab_text));
                text.setBackgroundResource(MemberResources.Background.member_cash_tab_bg);
                tab.setCustomView(tabItem);
            }
        }
    }

    private class DiamondPagerAdapter extends FragmentPagerAdapter {

        private DiamondPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the detail page; every other position, here only 1, gets the gift
            // page.
            if (position == 0) {
                return ServiceLocator.get(IntentFactory.class).getDiamondDetailFragment();
            }
            return ServiceLocator.get(IntentFactory.class).getGiftFragment();
        }

        @Override
        public int getCount() {
            // Tied to tabTitles, so getPageTitle is only asked for indexes that exist in the
            // array.
            return tabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
