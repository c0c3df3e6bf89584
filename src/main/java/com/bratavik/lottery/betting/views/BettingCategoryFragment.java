/*
 * Base screen for picking betting options. It shows either the option controls or a
 * suspended-sales notice for the current lottery type, and leaves the actual binding of a category
 * to a subclass. onViewCreated finds both containers and turns clicks on the result view into
 * opening the lottery result screen. That click subscription lives in a composite that
 * onDestroyView unsubscribes. updateView chooses what is visible using isSalesHidden, which
 * searches the sales info held by BaseDataManager, and calls bindCategory only while sales are
 * shown. The nested BusEvent classes carry a lottery type, a category selection or a single View
 * through the event bus.
 */
package com.bratavik.lottery.betting.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.lottery.betting.BettingHabitsStore;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.betting.models.IBettingCategory;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.views.BaseLotteryFragment;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 投注选项界面的基类
 */
public abstract class BettingCategoryFragment<T extends IBettingCategory> extends BaseLotteryFragment {

    /**
     * Both views can be null when the layout lacks these ids, so updateView null-checks each one
     * before changing its visibility.
     */
    View optionsContainer;
    View suspendedSalesView;

    /**
     * Starts as an empty subscription so that onDestroyView can always unsubscribe, even if
     * onViewCreated never replaced it.
     */
    private Subscription subscription = Subscriptions.empty();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        optionsContainer = view.findViewById(R.id.betting_options_container);
        suspendedSalesView = view.findViewById(R.id.betting_suspended_sales);

        View resultView = view.findViewById(R.id.betting_options_result);
        ImageView confirmIcon = (ImageView) view.findViewById(R.id.betting_options_confirm_icon);

        // The composite is assigned to the field before anything is added to it, so every binding
        // made below is released by onDestroyView.
        CompositeSubscription composite = new CompositeSubscription();
        subscription = composite;
        // Only when the store-review flag is on does the confirm icon switch to the count
        // drawable; the null check allows layouts that have no confirm icon.
        if (confirmIcon != null && AppEnvironment.isStoreReviewNow()) {
            confirmIcon.setImageResource(R.drawable.betting_options_count);
        }
        if (resultView != null) {
            composite.add(
                    com.jakewharton.rxbinding.view.RxView.clicks(resultView).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The subclass may not know its lottery type yet, and clicks are
                            // ignored until it does; the id is boxed for openLotteryResult.
                            if (getCurrentLotteryType() != null) {
                                startActivity(ServiceLocator.get(IntentFactory.class).openLotteryResult(Integer.valueOf(getCurrentLotteryType().getId())));
                            }

                        }
                    }));
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the result-click binding before the view is torn down, so a late click cannot
        // start an activity from a destroyed view.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * The notice and the options are always shown opposite each other; for example, hidden sales
     * give notice VISIBLE and options GONE, and the early return keeps bindCategory from running.
     */
    protected void updateView(LotteryType lotteryType, T category) {
        boolean isHidden = isSalesHidden();
        if (suspendedSalesView != null) {
            suspendedSalesView.setVisibility(isHidden ? View.VISIBLE : View.GONE);
        }
        if (optionsContainer != null) {
            optionsContainer.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        }
        if (isHidden) {
            return;
        }
        bindCategory(lotteryType, category);
    }

    protected abstract void bindCategory(LotteryType lotteryType, T category);

    /**
     * 当前玩法是否隐藏销售数据
     */
    protected boolean isSalesHidden() {
        // Missing base data or a missing sales list counts as not hidden, so the options are shown
        // by default.
        if (BaseDataManager.getInstance().getData() == null) {
            return false;
        }
        ArrayWrapper<BasicData.LotterySalesInfo> salesInfo = BaseDataManager.getInstance().getData().getLotterySalesInfos();
        if (salesInfo == null) {
            return false;
        }
        BasicData.LotterySalesInfo currentSalesInfo = salesInfo.firstMatch(new Func1<BasicData.LotterySalesInfo, Boolean>() {
            @Override
            public Boolean call(BasicData.LotterySalesInfo info) {
                // Every traditional-sports type is matched against the single LotteryTypeZC entry
                // instead of its own id; getCurrentLotteryType must be non-null whenever a sales
                // list exists.
                int lotteryTypeId = getCurrentLotteryType().isTraditionSports() ? LotteryType.LotteryTypeZC : getCurrentLotteryType().getId();
                return info.getLotteryType() == lotteryTypeId;
            }
        });
        // When no entry matches the type, the answer is false.
        return currentSalesInfo != null && currentSalesInfo.isHideSalesData();
    }

    protected void selectCategory(LotteryType type, IBettingCategory category) {
        // Persists the choice per lottery type in BettingHabitsStore, storing null when no
        // category is given and the boxed category id otherwise.
        BettingHabitsStore.getInstance().setCategory(type, category == null ? null : Integer.valueOf(category.getId()));
    }

    protected abstract LotteryType getCurrentLotteryType();

    /**
     * Bus event that only wraps a lottery type; create and the public constructor build the same
     * object.
     */
    public static class LotteryTypeEvent implements BusEvent {

        private final LotteryType type;

        public static LotteryTypeEvent create(LotteryType type) {
            return new LotteryTypeEvent(type);
        }

        public LotteryTypeEvent(LotteryType type) {
            this.type = type;
        }

        public LotteryType getLotteryType() {
            return type;
        }
    }

    /**
     * Bus event pairing a lottery type with the chosen category; it can only be built through
     * create.
     */
    public static class CategorySelection implements BusEvent {
        private final LotteryType type;

        private final IBettingCategory category;

        public static CategorySelection create(LotteryType type, IBettingCategory category) {
            return new CategorySelection(type, category);
        }

        private CategorySelection(LotteryType type, IBettingCategory category) {
            this.type = type;
            this.category = category;
        }

        public LotteryType getLotteryType() {
            return type;
        }

        public IBettingCategory getCategory() {
            return category;
        }
    }

    /**
     * This class and the two view events below each wrap a single View for the event bus and are
     * built only through their create factories.
     */
    public static class MoreViewEvent implements BusEvent {
        private View view;

        public static MoreViewEvent create(View view) {
            return new MoreViewEvent(view);
        }

        private MoreViewEvent(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }

    public static class ConfirmViewEvent implements BusEvent {
        private final View view;

        public static ConfirmViewEvent create(View view) {
            return new ConfirmViewEvent(view);
        }

        private ConfirmViewEvent(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }

    public static class ResultViewEvent implements BusEvent {
        private View view;

        public static ResultViewEvent create(View view) {
            return new ResultViewEvent(view);
        }

        private ResultViewEvent(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }

    private static final String TAG_MORE_FUNCTION = "BETTING_MORE_FUNCTION";
}
