package com.bratavik.lottery.core.widgets.pager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pages of a tabbed screen: one fragment per position (getItem), titled by getPageTitle.
 */
public abstract class CoreFragmentPagerAdapter extends FragmentPagerAdapter {

    public CoreFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
