/*
 * Builds UI helpers for category screens: plain, list and region separator views, a member-level
 * icon lookup, and a row of selectable tabs. buildTabs inflates one CheckedTextView per item into
 * the given LinearLayout, or into a horizontal scroll view added to it when there are more items
 * than fit on one page. On click it keeps exactly one tab selected, reports the choice through the
 * callback, and centres the chosen tab when the row scrolls. The static scrollView and selectedTab
 * are working state of one buildTabs call and are reset to null before it returns.
 */
package com.bratavik.lottery.core.popup;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.AppResources;
import com.bratavik.lottery.core.widgets.CustomHorizontalScrollView;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;

public final class CategoryTabs {

	/**
	 * Read once at class load from the app context, in pixels.
	 */
	public static final int SEPARATOR_HEIGHT = AppEnvironment.getContext().getResources().getDimensionPixelSize(AppResources.DimenRes.core_separator);

	/**
	 * Used only while buildTabs runs and cleared before it returns; each built tab row keeps its
	 * own scroll view.
	 */
	private static HorizontalScrollView scrollView = null;

	private static final int TAB_WIDTH = 5;

	/**
	 * 当前选中的 tab
	 */
	private static CheckedTextView selectedTab;

	public static View createSeparator(Context context) {
		View separator = new View(context);
		separator.setBackgroundColor(context.getResources().getColor(AppResources.ColorRes.core_separator));
		return separator;
	}

	public static View createListSeparator(Context context) {
		// Starts from the plain separator and then replaces its colour with the list separator
		// drawable.
		View separator = createSeparator(context);
		separator.setBackgroundResource(AppResources.DrawableIds.core_list_separator);
		return separator;
	}

	public static View createRegionSeparator(Context context) {
		View separator = new View(context);
		separator.setBackgroundColor(context.getResources().getColor(AppResources.ColorRes.core_region_separator));
		return separator;
	}

	public static <T> void buildTabs(
		final Activity activity,
		final LinearLayout base,
		final List<T> tabs,
		final T defaultSelected,
		@NonNull final Func1<T, CharSequence> getText,
		final Action2<View, T> onSelected) {
		// The default page width is 5.3 tabs. Scrolling therefore starts at six items, and a
		// fraction of the next tab stays visible.
		buildTabs(activity, base, 5.3F, tabs, defaultSelected, getText, onSelected);
	}

	public static <T> void buildTabs(
		final Activity activity,
		final LinearLayout base,
		float page,
		final List<T> tabs,
		final T defaultSelected,
		@NonNull final Func1<T, CharSequence> getText,
		final Action2<View, T> onSelected) {

		// page is how many tabs fit across the screen width. Example: with a 1080 px screen and
		// page 5.3, seven tabs scroll and each is (int)(1080/5.3) = 203 px wide, while five tabs
		// share the width equally by weight.
		final boolean scrollable = tabs.size() > page;

		// 得到屏幕的对象
		final DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 设置每个TAB的宽度
		final int tabWidth = (int) (metrics.widthPixels / page);

		scrollView = null;
		LinearLayout tabContainer = base;

		if (scrollable) {
			scrollView = new CustomHorizontalScrollView(activity);
			scrollView.setHorizontalScrollBarEnabled(false);
			base.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			tabContainer = new LinearLayout(activity);
			tabContainer.setOrientation(LinearLayout.HORIZONTAL);
			scrollView.addView(tabContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

		final boolean finalScrollable = scrollable;

		final Func0<LinearLayout.LayoutParams> createParams = new Func0<LinearLayout.LayoutParams>() {

			@Override
			public LinearLayout.LayoutParams call() {
				if (finalScrollable) {
					return new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
				}
				else {
					return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
				}
			}
		};

		final HorizontalScrollView tabScrollView = scrollView;

		Action1<View> scrollToSelected = new Action1<View>() {

			@Override
			public void call(View view) {
				scrollToView(view);
			}

			public void scrollToView(View view) {
				if (tabScrollView == null || view == null) return;

				// Centres the tab by taking its left edge, adding half a tab and subtracting half
				// the screen. Example: left 609, tab 203 and screen 1080 give 609 + 101 - 540 =
				// 170. HorizontalScrollView clamps values that fall outside its scroll range.
				int scrollX = view.getLeft() + tabWidth / 2 - metrics.widthPixels / 2;
				tabScrollView.scrollTo(scrollX, 0);
			}
		};

		selectedTab = null;

		for (int i = 0; i < tabs.size(); i++) {
			final T item = tabs.get(i);

			// Inflated against base to get its layout params, but not attached, so the container
			// chosen above becomes the real parent.
			CheckedTextView tab = (CheckedTextView) LayoutInflater.from(activity).inflate(AppResources.Layout.core_category_tab, base, false);

			tab.setText(getText.call(item));

			// Matching uses equals, so every item equal to defaultSelected is marked and
			// selectedTab ends on the last match. Items must be non-null.
			if (item.equals(defaultSelected)) {
				tab.setSelected(true);
				selectedTab = tab;
			}

			tabContainer.addView(tab, createParams.call());

			tab.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					// Clicking the current tab does nothing, so onSelected fires only when the
					// selection changes.
					if (view.isSelected()) {
						return;
					}

					ViewGroup group = (ViewGroup) view.getParent();
					if (group != null) {
						final int count = group.getChildCount();
						for (int i = 0; i < count; i++) {
							View child = group.getChildAt(i);
							child.setSelected(child == view);
						}
					}

					if (onSelected != null) {
						onSelected.call(view, item);
					}

					if (scrollable) {
						scrollToSelected.call(tab);
					}
				}
			});
		}

		// Copied to a local because the static field is cleared before the posted scroll runs.
		final CheckedTextView initialTab = selectedTab;

		if (scrollable) {
			// Posted because tab positions are known only after layout. It scrolls to the tab
			// selected by this buildTabs call.
			base.post(new Runnable() {

				@Override
				public void run() {
					scrollToSelected.call(initialTab);
				}
			});
		}

		scrollView = null;
		selectedTab = null;
	}

	public static int getMemberLevelIcon(Context context, String levelName) {
		return context.getResources().getIdentifier("member_user_level_" + levelName, "drawable", context.getPackageName());
	}
}
