/*
 * Abstract fragment for a sports betting screen that keeps one selected category in a ValueSubject
 * and turns user actions into events on the shared bus from getEventSubject(). restoreState must
 * run before onViewCreated, because the view wiring reads selectedCategory and subscribes to it.
 * Each change of the selection, from tabs, the option popup or the filter action sheet, is posted
 * as a CategoryHolder event and redrawn through updateView. Clicks on clear, confirm, help and
 * recommend become bus events or activity launches, and a ViewHolder event opens a match filter
 * popup whose choice is posted as a FilterSelection. Subclasses supply the category list, the
 * default and the child fragment shown per category.
 */
package com.bratavik.lottery.betting.sports.confirm;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.classes.KeyValueInfo;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.ui.popup.PopupAnchor;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.actionsheet.ActionSheetResult;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.lottery.betting.events.Singleton;
import com.bratavik.lottery.betting.events.ViewHolder;
import com.bratavik.lottery.betting.utils.BettingUtils;
import com.bratavik.lottery.betting.models.IBettingCategory;
import com.bratavik.lottery.betting.sports.defines.MatchFilterType;
import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.views.BettingCategoryFragment;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.CategoryTabs;
import com.bratavik.lottery.core.popup.OptionPopupHelper;
import com.bratavik.lottery.core.popup.PopupMenus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class SportsCategoryFragment<T extends ISportsBettingCategory> extends BaseSportsOptionsFragment<T> {

    /**
     * Not read or written by any code in this class.
     */
    private static final String CURRENT_BETTING_CATEGORY_KEY = "CURRENT_BETTING_CATEGORY";

    /**
     * One key serves both the creation arguments and the saved state, so restoreState can read
     * whichever bundle it is given in the same way.
     */
    private static final String BETTING_CATEGORY_KEY = "BETTING_CATEGORY";

    private static final String FILTER_DIALOG_TAG = "DIALOG_TAG_BETTING_CATEGORY_FILTER";

    /**
     * Created in restoreState and read by the view callbacks, popups and dialog handling. It is
     * null until restoreState has run.
     */
    protected ValueSubject<T> selectedCategory;

    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe even if onViewCreated never
     * ran.
     */
    private Subscription viewSubscriptions = Subscriptions.empty();

    private PopupWindow filterPopup;

    private PopupWindow optionPopup;

    /**
     * Returns null for a null category, so the fragment gets no arguments and restoreState falls
     * back to defaultCategory().
     */
    protected static Bundle createArguments(Integer category) {

        if (category == null) {
            return null;
        }

        Bundle args = new Bundle();

        args.putInt(BETTING_CATEGORY_KEY, category);

        return args;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves only the id. restoreState maps it back to a category object by looking it up in
        // categories().
        if (selectedCategory != null && selectedCategory.get() != null) {
            outState.putInt(BETTING_CATEGORY_KEY, selectedCategory.get().getId());
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle args) {
        super.restoreState(savedInstanceState, args);

        // saved state takes precedence over the arguments
        Bundle data = savedInstanceState == null ? args : savedInstanceState;
        T selected = null;

        if (data != null) {
            selected = BettingUtils.findCategory(categories(), data.getInt(BETTING_CATEGORY_KEY));
        }

        selectedCategory = ValueSubject.create(selected == null ? defaultCategory() : selected);
    }

    protected abstract T defaultCategory();

    protected abstract ArrayWrapper<T> categories();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The classic layout is also the case where onViewCreated hides the category tab box.
        return inflater.inflate(AppEnvironment.isNotNewApp() ? SportsResources.Layout.betting_sports_classic : SportsResources.Layout.betting_sports, container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PublishSubject<BusEvent> events = getEventSubject();
        LinearLayout categoryBox = (LinearLayout) view.findViewById(SportsResources.Id.betting_category_container);

        View clear = view.findViewById(SportsResources.Id.betting_options_clear);
        view.findViewById(SportsResources.Id.betting_sports_options_match_type_filter);
        View confirm = view.findViewById(SportsResources.Id.betting_options_confirm);
        View helpView = view.findViewById(SportsResources.Id.betting_options_help);
        View recommendView = view.findViewById(SportsResources.Id.betting_options_recommend);
        TextView recommendFlagView = (TextView) view.findViewById(SportsResources.Id.betting_options_recommend_flag);

        // Every subscription added here is cancelled together in onDestroyView, which ties them to
        // this view's lifetime.
        CompositeSubscription holder = new CompositeSubscription();

        viewSubscriptions = holder;

        holder.add(RxView.clicks(clear).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Clear sends the Singleton instance instead of a new object, so listeners only
                // need to check for that type.
                events.onNext(Singleton.getInstance());
            }
        }));

        holder.add(events.ofType(ViewHolder.class).subscribe(h -> SportsCategoryFragment.this.showFilterPopup(h)));

        holder.add(RxView.clicks(confirm).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Reads the category at click time, so the event carries whatever is selected when
                // confirm is tapped.
                events.onNext(TypeAndCategory.create(getCurrentLotteryType(), selectedCategory.get()));
            }
        }));

        // Each selected value is both broadcast as a CategoryHolder and applied to this view, so
        // other listeners and the screen stay in step.
        holder.add(selectedCategory.replayLast().subscribe(new Action1<T>() {
            @Override
            public void call(T category) {
                events.onNext(CategoryHolder.create(category));

                updateView(getCurrentLotteryType(), category);
            }
        }));

        if (AppEnvironment.isNotNewApp()) {
            categoryBox.setVisibility(View.GONE);
        } else {
            // Tab labels use getName. Tapping a tab only sets selectedCategory, and the
            // subscription above then broadcasts the change and redraws.
            CategoryTabs.buildTabs(getActivity(), categoryBox, categories().toList(), selectedCategory.get(), new Func1<T, CharSequence>() {
                @Override
                public CharSequence call(T category) {
                    return category.getName();
                }
            }, new Action2<View, T>() {
                @Override
                public void call(View view, T category) {
                    selectedCategory.set(category);
                }
            });
        }

        // Unlike the others, this subscription is bound through bindToLifecycle and is not added
        // to holder, so onDestroyView does not cancel it.
        events.ofType(BettingCategoryFragment.ConfirmViewEvent.class)
                .compose(bindToLifecycle())
                .subscribe(
                        e -> showCategoryPopup(e)
                );


        // The flag and recommend views are only wired when the inflated layout contains them.
        if (recommendFlagView != null) {
            holder.add(BaseDataManager.getInstance().observeData(BasicData::getRecommend).subscribe(
                    r -> applyRecommendFlag(recommendFlagView, r)
            ));
        }

        if (recommendView != null) {
            holder.add(RxView.clicks(recommendView).subscribe(
                    aVoid -> SportsCategoryFragment.this.openRecommendPage(aVoid)
            ));
        }

        holder.add(RxView.clicks(helpView).subscribe(
                aVoid -> SportsCategoryFragment.this.openBettingDetail(aVoid)
        ));
    }

    private void showFilterPopup(final ViewHolder holder) {

        final SportsCategoryFragment<T> that = SportsCategoryFragment.this;

        // A new popup is built on each request and replaces the previous reference. The final true
        // makes it focusable.
        filterPopup = new PopupWindow(
                PopupMenus.createMenuPopup(getActivity(), MatchFilterType.getMenuItems(), info -> that.onFilterSelected(holder, info)),
                getResources().getDimensionPixelSize(SportsResources.Dimen.core_drop_down_width),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );

        filterPopup.setTouchable(true);
        filterPopup.setOutsideTouchable(true);
        // PopupWindow needs a background drawable for the outside-touch setting to dismiss it.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());

        filterPopup.showAsDropDown(holder.getView());
    }

    private void onFilterSelected(ViewHolder holder, KeyValueInfo filterInfo) {

        if (filterPopup != null && filterPopup.isShowing()) {

            filterPopup.dismiss();
        }

        if (getEventSubject() != null) {

            // The menu key is cast to MatchFilterType, so every menu item key must be one. The
            // event carries the anchor view so listeners can position against it.
            getEventSubject().onNext(FilterSelection.create(holder.getView(), selectedCategory.get(), (MatchFilterType) filterInfo.getKey()));
        }
    }

    private void showCategoryPopup(BettingCategoryFragment.ConfirmViewEvent event) {

        ArrayList<OptionInfo> options = new ArrayList<OptionInfo>();

        for (T category : categories()) {

            // Choices show the long name, while the current choice passed below uses the short
            // name with the same id.
            options.add(new OptionInfo(category.getId(), category.getLongName()));
        }

        final SportsCategoryFragment<T> that = SportsCategoryFragment.this;

        optionPopup = OptionPopupHelper.createPopup(
                getActivity(),
                options,
                new OptionInfo(selectedCategory.get().getId(), selectedCategory.get().getName()),
                2,
                info -> that.onCategoryPicked(info)
        );

        PopupAnchor.show(optionPopup, event.getView());
    }

    private void onCategoryPicked(OptionInfo optionInfo) {

        if (optionPopup != null && optionPopup.isShowing()) {

            optionPopup.dismiss();
        }

        // The key is cast to Integer and treated as a category id. Setting the subject triggers
        // the same broadcast and redraw as a tab tap.
        selectedCategory.set(BettingUtils.findCategory(categories(), (Integer) optionInfo.getKey()));
    }

    private static void applyRecommendFlag(TextView recommendFlagView, BasicData.RecommendConfig recommend) {

        // The flag is shown only for a non-null config with a non-empty flag. Both null and ""
        // hide it.
        if (recommend != null && !TextUtils.isEmpty(recommend.getFlag())) {

            recommendFlagView.setText(recommend.getFlag());
            recommendFlagView.setVisibility(View.VISIBLE);

        } else {

            recommendFlagView.setVisibility(View.GONE);
        }
    }

    private void openRecommendPage(Void v) {

        startActivity(ServiceLocator.get(IntentFactory.class).openExpertRecommend());
    }

    private void openBettingDetail(Void v) {

        // Without a current lottery type there is nothing to open help for, so the click does
        // nothing.
        if (getCurrentLotteryType() != null) {

            startActivity(ServiceLocator.get(IntentFactory.class).openPlayHelp(getCurrentLotteryType()));
        }
    }

    @Override
    public void onDestroyView() {

        // Unsubscribe first so no queued event reaches views that are being torn down.
        viewSubscriptions.unsubscribe();

        // Any open popup is dismissed so it does not stay on screen anchored to views that are
        // going away.
        if (filterPopup != null && filterPopup.isShowing()) {
            filterPopup.dismiss();
        }

        if (optionPopup != null && optionPopup.isShowing()) {
            optionPopup.dismiss();
        }

        super.onDestroyView();
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {

        // Only the filter action sheet is handled here. A result's item key is read as a category
        // id. Other events from that dialog are ignored, and other dialogs go to the superclass.
        if (FILTER_DIALOG_TAG.equals(dialog.getTag())) {

            if (ActionSheetResult.class.isInstance(event)) {

                ActionSheetResult result = (ActionSheetResult) event;

                dialog.dismiss();

                selectedCategory.set(BettingUtils.findCategory(categories(), (Integer) result.getItem().getKey()));
            }

        } else {

            super.onEvent(dialog, event);
        }
    }

    @Override
    protected void bindCategory(LotteryType lotteryType, T category) {

        // When the subclass returns null, the container keeps its current child and selectCategory
        // is not called.
        Fragment child = createCategoryFragment(category);

        if (child == null) {
            return;
        }

        // commitAllowingStateLoss lets the swap go through even after the state has been saved, at
        // the cost of the change being lost if the state is restored.
        getChildFragmentManager()
                .beginTransaction()
                .replace(SportsResources.Id.betting_options_container, child)
                .commitAllowingStateLoss();

        // With the default false, the category itself is passed. A subclass returning true makes
        // selectCategory receive null.
        if (isCategoryAvailable(category)) {
            selectCategory(getCurrentLotteryType(), null);
        } else {
            selectCategory(getCurrentLotteryType(), category);
        }
    }

    protected boolean isCategoryAvailable(T category) {
        return false;
    }

    protected abstract Fragment createCategoryFragment(T category);

    /**
     * Immutable bus event carrying the popup anchor view, the category that was selected when the
     * filter was picked, and the chosen MatchFilterType.
     */
    public static class FilterSelection implements BusEvent {

        private final View view;

        private final IBettingCategory category;

        private final MatchFilterType filterType;

        public static FilterSelection create(View view, IBettingCategory category, MatchFilterType filterType) {
            return new FilterSelection(view, category, filterType);
        }

        public FilterSelection(View view, IBettingCategory category, MatchFilterType filterType) {
            this.view = view;
            this.category = category;
            this.filterType = filterType;
        }

        public View getView() {
            return view;
        }

        public IBettingCategory getCategory() {
            return category;
        }

        public MatchFilterType getFilterType() {
            return filterType;
        }
    }
}
