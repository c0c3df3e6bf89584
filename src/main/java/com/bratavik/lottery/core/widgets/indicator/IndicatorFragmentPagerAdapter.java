package com.bratavik.lottery.core.widgets.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The pages of an {@link IndicatorViewPager} (one fragment each) and their tabs: a tab shows the
 * page title unless a subclass builds its own tab view.
 */
public abstract class IndicatorFragmentPagerAdapter {

    private final Context context;
    private final FragmentStatePagerAdapter pagerAdapter;
    private boolean refreshing;
    Runnable onRefresh;

    protected IndicatorFragmentPagerAdapter(FragmentManager fm, Context context) {
        this.context = context;
        this.pagerAdapter = new FragmentStatePagerAdapter(fm) {
            @Override
            public Fragment getItem(int position) {
                return IndicatorFragmentPagerAdapter.this.getItem(position);
            }

            @Override
            public int getCount() {
                return IndicatorFragmentPagerAdapter.this.getCount();
            }

            @Override
            public int getItemPosition(Object object) {
                // After refreshPages every page is built again.
                return refreshing ? POSITION_NONE : POSITION_UNCHANGED;
            }
        };
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    protected CharSequence getPageTitle(int position) {
        return null;
    }

    public View getTabView(int position, View convertView, ViewGroup container) {
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFFD83A3A, 0xFF333333}));
        tab.setText(getPageTitle(position));
        return tab;
    }

    /**
     * Builds every page and tab again, e.g. after the data they show has changed.
     */
    public void refreshPages() {
        refreshing = true;
        pagerAdapter.notifyDataSetChanged();
        refreshing = false;
        if (onRefresh != null) {
            onRefresh.run();
        }
    }

    PagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }
}
