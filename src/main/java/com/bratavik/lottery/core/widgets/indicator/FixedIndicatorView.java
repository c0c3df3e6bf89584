package com.bratavik.lottery.core.widgets.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import rx.functions.Action1;

/**
 * A row of tabs sharing the width equally; the selected tab is marked selected and a tap on a tab
 * is reported to the listener. Filled by {@link IndicatorViewPager}.
 */
public class FixedIndicatorView extends LinearLayout {

    private Action1<Integer> onTabClick;

    public FixedIndicatorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    void setOnTabClick(Action1<Integer> onTabClick) {
        this.onTabClick = onTabClick;
    }

    /**
     * Rebuilds the tabs from the adapter, reusing the tab views already there.
     */
    void setTabs(IndicatorFragmentPagerAdapter adapter) {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View tab = adapter.getTabView(i, old, this);
            if (tab != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(tab, i, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            final int position = i;
            tab.setOnClickListener(v -> {
                if (onTabClick != null) {
                    onTabClick.call(position);
                }
            });
        }
        while (getChildCount() > count) {
            removeViewAt(count);
        }
    }

    void setSelectedTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
