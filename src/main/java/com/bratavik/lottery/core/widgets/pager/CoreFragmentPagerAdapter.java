package com.bratavik.lottery.core.widgets.pager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Base of the pager adapters whose pages are fragments; subclasses give the count, pages and titles.
 */
public abstract class CoreFragmentPagerAdapter extends FragmentPagerAdapter {

    public CoreFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
