/*
 * Base for betting option screens that wires an optional live-scores view to open the live-score
 * screen for the current lottery type, and defines two bus event payloads. The click subscription
 * is created in onViewCreated and released in onDestroyView through the viewSubscription field.
 * TypeAndCategory pairs a lottery type with a betting category; CategoryHolder wraps a sports
 * category that may be null.
 */
package com.bratavik.lottery.betting.sports.confirm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.lottery.betting.models.IBettingCategory;
import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.views.BettingCategoryFragment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.jakewharton.rxbinding.view.RxView;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 实现option界面的开奖赛程跳转
 */
public abstract class BaseSportsOptionsFragment<T extends IBettingCategory> extends BettingCategoryFragment<T> {
    /**
     * Starts empty so onDestroyView can unsubscribe without a null check, and holds the view's
     * composite once the view exists.
     */
    private Subscription viewSubscription = Subscriptions.empty();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View liveScores = view.findViewById(SportsResources.Id.betting_sports_options_live_scores);
        CompositeSubscription subscription = new CompositeSubscription();
        viewSubscription = subscription;

        // Layouts may omit the live-scores view; the composite is still stored, so onDestroyView
        // releases it either way.
        if (liveScores != null) {
            subscription.add(RxView.clicks(liveScores).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    openLiveScores(aVoid);
                }

                public void openLiveScores(Void v) {
                    // The cast selects the openLiveScore overload whose second parameter is an
                    // Integer; the lottery type comes from getCurrentLotteryType() at click time,
                    // not at setup.
                    startActivity(ServiceLocator.get(IntentFactory.class).openLiveScore(getCurrentLotteryType(), (Integer) null));
                }
            }));
        }
    }

    @Override
    public void onDestroyView() {
        viewSubscription.unsubscribe();

        super.onDestroyView();
    }

    /**
     * 宣布类型事件
     */
    public static class TypeAndCategory implements BusEvent {
        private final LotteryType lotteryType;
        private final IBettingCategory category;

        /**
         * Same as calling the constructor; neither field is checked, so either may be null.
         */
        public static TypeAndCategory create(LotteryType lotteryType, IBettingCategory category) {
            return new TypeAndCategory(lotteryType, category);
        }

        public TypeAndCategory(LotteryType lotteryType, IBettingCategory category) {
            this.lotteryType = lotteryType;
            this.category = category;
        }

        public LotteryType getLotteryType() {
            return lotteryType;
        }

        public IBettingCategory getCategory() {
            return category;
        }
    }

    /**
     * 宣布玩法类型封装
     */
    public static class CategoryHolder implements BusEvent {
        private final ISportsBettingCategory category;

        public static CategoryHolder create(@Nullable ISportsBettingCategory category) {
            return new CategoryHolder(category);
        }

        /**
         * Private, so instances come only from create; the wrapped category may be null.
         */
        private CategoryHolder(@Nullable ISportsBettingCategory category) {
            this.category = category;
        }

        public ISportsBettingCategory getCategory() {
            return category;
        }
    }
}
