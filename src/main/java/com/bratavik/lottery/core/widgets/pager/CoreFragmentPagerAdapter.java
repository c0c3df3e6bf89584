package com.bratavik.lottery.core.widgets.pager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Base of the app's tab pagers: a FragmentPagerAdapter whose pages come from getItem.
 */
public abstract class CoreFragmentPagerAdapter extends FragmentPagerAdapter {

    public CoreFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
