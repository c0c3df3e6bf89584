package com.bratavik.lottery.core.widgets.indicator;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * The pages of an {@link IndicatorViewPager}: each position gives a fragment and its tab title.
 */
public abstract class IndicatorFragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private final Context context;

    public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager, Context context) {
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    protected CharSequence getPageTitle(int position) {
        return null;
    }

    FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    protected Context getContext() {
        return context;
    }
}
