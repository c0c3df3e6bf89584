/*
 * Shows one tab per ResultFilterType value, each page being a ResultsListFragment for that
 * filter's type. onViewCreated builds the adapter on the child fragment manager, links the tabs to
 * the pager, replaces each tab's view with a custom one titled from getPageTitle, and opens on the
 * HOT page.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.pager.CoreFragmentPagerAdapter;
import com.bratavik.lottery.results.ResultResources;
import com.bratavik.lottery.results.binding.ResultListMainBinding;
import com.bratavik.lottery.results.defines.ResultFilterType;

import java.util.ArrayList;
import java.util.List;

public class ResultsPagerFragment extends BaseLotteryFragment {

    private ResultListMainBinding binding;

    /**
     * Its ordinal is used as a page index. That holds because the adapter lists values() in
     * declaration order, so ordinal and position match.
     */
    private final ResultFilterType defaultFilter = ResultFilterType.HOT;

    public static Fragment newInstance() {
        return new ResultsPagerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ResultResources.Layout.result_list_main, container, false);
        this.binding = ResultListMainBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager keeps the page fragments nested in this fragment's lifecycle.
        ResultsPagerAdapter adapter = new ResultsPagerAdapter(this.getChildFragmentManager());
        this.binding.pager.setAdapter(adapter);
        this.binding.tabs.setupWithViewPager(this.binding.pager);
        // Runs after setupWithViewPager, because that call creates the tabs from the adapter's
        // titles; only then do the tabs exist to receive custom views.
        for (int i = 0; i < this.binding.tabs.getTabCount(); i++) {
            TabLayout.Tab tab = this.binding.tabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(adapter.createTabView(i));
            }
        }
        // false jumps straight to the page without a smooth scroll.
        this.binding.pager.setCurrentItem(defaultFilter.ordinal(), false);

    }

    public class ResultsPagerAdapter extends CoreFragmentPagerAdapter {

        private final List<ResultFilterType> filterTypes = new ArrayList<>();

        public ResultsPagerAdapter(FragmentManager fm) {
            super(fm);
            ResultFilterType[] values = ResultFilterType.values();
            for (ResultFilterType value : values) {
                filterTypes.add(value);
            }
        }

        public ResultFilterType getFilterType(int i) {
            // An out-of-range index returns null, which getItem, getPageTitle and createTabView
            // all pass on as null.
            return i < 0 || i >= filterTypes.size() ? null : filterTypes.get(i);
        }

        @Override
        public Fragment getItem(int position) {
            ResultFilterType filterType = this.getFilterType(position);
            return filterType == null ? null : ResultsListFragment.newInstance(filterType.getType());
        }

        @Override
        public int getCount() {
            return filterTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            ResultFilterType filterType = this.getFilterType(position);
            return filterType != null ? filterType.getName() : null;
        }

        public View createTabView(int index) {
            ResultFilterType filterType = this.getFilterType(index);
            if (filterType == null) {
                return null;
            }
            // Inflated without a parent; the title comes from getPageTitle, so the tab text
            // matches the filter name.
            View view = LayoutInflater.from(getActivity()).inflate(ResultResources.Layout.core_tab_layout_item_tab, null);
            TextView textView = (TextView) view.findViewById(ResultResources.Id.core_tab_layout_item_tab_title);
            textView.setText(this.getPageTitle(index));
            return view;
        }
    }

}
