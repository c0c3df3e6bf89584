package com.bratavik.lottery.core.widgets.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Joins a {@link FixedIndicatorView} to a {@link ViewPager}: the tabs follow the pages and a tap on
 * a tab turns to its page.
 */
public class IndicatorViewPager {

    /**
     * Told the previous and the new page each time the selected page changes.
     */
    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    private final FixedIndicatorView indicatorView;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener pageChangeListener;
    private int currentItem;

    public IndicatorViewPager(FixedIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        indicatorView.setOnTabClickListener(position -> setCurrentItem(position, true));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onItemSelected(position);
            }
        });
    }

    public void setAdapter(final IndicatorFragmentPagerAdapter adapter) {
        viewPager.setAdapter(new FragmentPagerAdapter(adapter.getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return adapter.getPageTitle(position);
            }
        });
        CharSequence[] titles = new CharSequence[adapter.getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = adapter.getPageTitle(i);
        }
        indicatorView.setTabs(titles);
        indicatorView.setSelectedTab(viewPager.getCurrentItem());
        currentItem = viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
        // The pager reports no change when the item is already current, e.g. page 0 at the start.
        if (item == currentItem) {
            onItemSelected(item);
        }
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private void onItemSelected(int position) {
        int previous = currentItem;
        currentItem = position;
        indicatorView.setSelectedTab(position);
        if (pageChangeListener != null) {
            pageChangeListener.onIndicatorPageChange(previous, position);
        }
    }
}
