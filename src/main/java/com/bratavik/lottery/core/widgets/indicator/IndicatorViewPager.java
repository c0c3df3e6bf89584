/*
 * Keeps a tab row and a ViewPager in step. Tab taps and setCurrentItem move the pager, and each
 * page change marks its tab selected and reports the previous and new index to the listener once.
 * setAdapter wires the adapter's refresh hook, so that rebuilt pages also rebuild the tabs.
 */
package com.bratavik.lottery.core.widgets.indicator;

import android.support.v4.view.ViewPager;

/**
 * Joins a {@link FixedIndicatorView} to a ViewPager: a tab tap turns to its page, a page change
 * selects its tab and is reported to the listener.
 */
public class IndicatorViewPager {

    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    private final FixedIndicatorView indicatorView;
    private final ViewPager viewPager;
    private IndicatorFragmentPagerAdapter adapter;
    private OnIndicatorPageChangeListener listener;
    /**
     * Stays -1 until the first selection, so the first report has preItem -1.
     */
    private int currentItem = -1;

    public IndicatorViewPager(FixedIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        indicatorView.setOnTabClick(position -> setCurrentItem(position, true));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        // Runs again on every refreshPages, reselecting the pager's current page among the rebuilt
        // tabs.
        adapter.onRefresh = () -> {
            indicatorView.setTabs(adapter);
            indicatorView.setSelectedTab(viewPager.getCurrentItem());
        };
        viewPager.setAdapter(adapter.getPagerAdapter());
        // Builds the first tabs now; later rebuilds come from refreshPages.
        adapter.onRefresh.run();
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
        // onPageSelected may call select for the same item as well; the check in select keeps the
        // listener from hearing it twice.
        select(item);
    }

    private void select(int position) {
        indicatorView.setSelectedTab(position);
        // The tab is re-marked above even when unchanged; only the listener report is skipped.
        if (position == currentItem) {
            return;
        }
        int preItem = currentItem;
        currentItem = position;
        if (listener != null) {
            listener.onIndicatorPageChange(preItem, position);
        }
    }
}
