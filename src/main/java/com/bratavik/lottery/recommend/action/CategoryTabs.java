/*
 * Builds a row of category tabs inside a LinearLayout from a list of items, inflating one tab per
 * item that is labelled by labelConvert and tagged with its item. When there are more items than
 * visibleCounts, the tabs get a fixed width inside a horizontal scroll view and the selected tab
 * is centred after layout. Otherwise they share the width equally by weight. Clicks go through
 * onTabClicked, which checks canSelected, marks only the clicked tab selected, calls onSelected
 * and recentres. The scroll view and the initially selected tab live in static fields that each
 * full setupTabs call resets, so they describe only the most recently built row.
 */
package com.bratavik.lottery.recommend.action;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bratavik.lottery.core.widgets.CustomHorizontalScrollView;
import com.bratavik.lottery.recommend.R2;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

public final class CategoryTabs {

    private static final int VISIBLE_TAB_COUNT = 5;
    /**
     * Set only when the most recently built row is scrollable, and null otherwise; scrollToTab
     * does nothing while it is null.
     */
    private static HorizontalScrollView scrollView;
    /**
     * The button whose item equalled selected in the last setupTabs call, or null;
     * notifySelectedTab reads it after layout.
     */
    private static CheckedTextView selectedTab;

    //region setup tabs methods
    public static <T> void setupTabs(Activity activity, final LinearLayout container, List<T> items, T selected, @NonNull Func1<T, CharSequence> labelConvert, Action2<View, T> onSelected) {
        // Defaults to 5.3 visible tabs with no canSelected check, so six items scroll (6 > 5.3)
        // while five fill the width (5 > 5.3 is false).
        setupTabs(activity, container, 5.3F, items, selected, labelConvert, onSelected, null);
    }

    public static <T> void setupTabs(Activity activity, final LinearLayout container, List<T> items, T selected, @NonNull Func1<T, CharSequence> labelConvert, Action2<View, T> onSelected, Func1<T, Boolean> canSelected) {
        setupTabs(activity, container, 5.3F, items, selected, labelConvert, onSelected, canSelected);
    }

    public static <T> void setupTabs(Activity activity, final LinearLayout container, float visibleCounts, List<T> items, T selected, @NonNull Func1<T, CharSequence> labelConvert, final Action2<View, T> onSelected, final Func1<T, Boolean> canSelected) {
        // A fractional count makes tabs narrower than width/whole-count, so in scroll mode part of
        // the next tab shows at the edge.
        final boolean scrollable = items.size() > visibleCounts;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a 1080 px wide screen divided by 5.3 gives 203.77, which is truncated to 203 px
        // per tab.
        final int tabWidth = (int) ((displayMetrics.widthPixels * 1.0f) / visibleCounts);
        // Clearing the old views and the static scrollView makes a repeated call replace the row
        // rather than append to it.
        container.removeAllViews();
        scrollView = null;
        ViewGroup parent = container;
        // In scroll mode the tabs go into an inner horizontal LinearLayout with wrap_content
        // width, so the row can be wider than the screen.
        if (scrollable) {
            scrollView = new CustomHorizontalScrollView(activity);
            scrollView.setHorizontalScrollBarEnabled(false);
            container.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            parent = new LinearLayout(activity);
            ((LinearLayout) parent).setOrientation(LinearLayout.HORIZONTAL);
            scrollView.addView(parent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Both lambdas capture this call's scrollable flag and tabWidth, so click handlers keep
        // the geometry of the row they belong to.
        final Func0<LinearLayout.LayoutParams> paramsFunc = () -> createTabLayoutParams(scrollable, tabWidth);
        final Action1<View> scrollToSlidingFunc = target -> scrollToTab(tabWidth, displayMetrics, target);
        selectedTab = null;
        for (int i = 0, count = items.size(); i < count; i++) {
            final T item = items.get(i);
            // The container is passed only to resolve layout params (attachToRoot is false); the
            // view is added to parent below.
            View tabContainer = LayoutInflater.from(activity).inflate(R2.RecommendLayouts.recommend_category_tab, container, false);
            final CheckedTextView tabButton = (CheckedTextView) tabContainer.findViewById(R2.id.recommend_category_tab_button);
            tabButton.setText(labelConvert.call(item));
            tabButton.setTag(item);
            // equals is called on each item, so the list must not contain null. Only the button is
            // marked here, not its container.
            if (item.equals(selected)) {
                tabButton.setSelected(true);
                selectedTab = tabButton;
            }
            parent.addView(tabContainer, paramsFunc.call());
            tabContainer.setOnClickListener(v -> onTabClicked(canSelected, item, onSelected, scrollable, scrollToSlidingFunc, tabButton, v));
        }
        if (scrollable) {
            // Posted so it runs after layout, when the selected tab's left edge is known; with no
            // selected tab, null is passed and no scroll happens.
            container.post(() -> notifySelectedTab(scrollToSlidingFunc));
        }
    }
    //endregion

    private static LinearLayout.LayoutParams createTabLayoutParams(boolean scrollable, int tabWidth) {
        LinearLayout.LayoutParams params;
        if (scrollable) {
            params = new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        }
        return params;
    }

    private static void scrollToTab(int tabWidth, DisplayMetrics displayMetrics, View target) {
        if (scrollView != null && target != null) {
            // Centres the target on screen: for tabWidth 203 on a 1080 px screen and a tab at left
            // 812, x = 812 + 101 - 540 = 373.
            int x = target.getLeft() + (tabWidth / 2) - displayMetrics.widthPixels / 2;
            scrollView.scrollTo(x, 0);
        }
    }

    private static void onTabClicked(Func1 canSelected, Object item, Action2 onSelected, boolean scrollable, Action1 scrollToSlidingFunc, CheckedTextView tabButton, View v) {
        // Clicking a tab whose button is already selected does nothing and does not fire
        // onSelected again.
        if (tabButton.isSelected()) {
            return;
        }
        if (canSelected != null) {
            final Boolean result = (Boolean) canSelected.call(item);
            // A null answer from canSelected counts as a refusal, the same as false.
            if (result == null || !result) {
                return;
            }
        }
        // Walks every tab in the clicked tab's row and sets both the tab view and its inner
        // button, so only the clicked one stays selected.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            for (int j = 0, n = parent.getChildCount(); j < n; j++) {
                View siblingView = parent.getChildAt(j);
                siblingView.setSelected(siblingView == v);
                View siblingTabButton = siblingView.findViewById(R2.id.recommend_category_tab_button);
                siblingTabButton.setSelected(siblingView == v);
            }
        }
        // onSelected runs only after the selection state has been updated.
        if (onSelected != null) {
            onSelected.call(v, item);
        }
        if (scrollable) {
            scrollToSlidingFunc.call(v);
        }
    }

    /**
     * @param slidingFunc 此处请使用{@link #scrollToTab(int, DisplayMetrics, View)}方法的引用
     */
    private static void notifySelectedTab(Action1 slidingFunc) {
        // Passes the selected button's parent view, not the button itself, as the view to centre
        // on.
        slidingFunc.call(selectedTab != null ? (View) selectedTab.getParent() : null);
    }
}
