/*
 * Hosts the ranking bet screen: it inflates its layout, wires the clear and confirm buttons to the
 * event subject, and in bindCategory puts a JcRankOptionsFragment into the options container. A
 * clear click publishes Singleton.getInstance() and a confirm click publishes
 * RankFactory.create(); the options fragment listens for these event types on its own event
 * subject. The click subscriptions are gathered in viewSubscription in onViewCreated and released
 * in onDestroyView.
 */
package com.bratavik.lottery.betting.sports.jc.rank.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.lottery.betting.events.Singleton;
import com.bratavik.lottery.betting.models.IBettingCategory;
import com.bratavik.lottery.betting.sports.jc.rank.ResourceIds;
import com.bratavik.lottery.betting.sports.jc.rank.events.RankFactory;
import com.bratavik.lottery.betting.views.BettingCategoryFragment;
import com.bratavik.lottery.core.LotteryType;
import com.jakewharton.rxbinding.view.RxView;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class JcRankBettingFragment extends BettingCategoryFragment {

    public static JcRankBettingFragment newInstance() {
        return new JcRankBettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(ResourceIds.layout.betting_sports_jc_rank, container, false);
    }

    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe even if onViewCreated never
     * replaced it with the composite.
     */
    private Subscription viewSubscription = Subscriptions.empty();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PublishSubject<BusEvent> subject = this.getEventSubject();

        View buttonClear = view.findViewById(ResourceIds.id.betting_options_clear);
        View buttonConfirm = view.findViewById(ResourceIds.id.betting_options_confirm);

        CompositeSubscription subscription = new CompositeSubscription();
        this.viewSubscription = subscription;

        subscription.add(RxView.clicks(buttonClear).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // When getEventSubject gives null, the click is ignored instead of publishing.
                if (subject != null) {
                    subject.onNext(Singleton.getInstance());
                }
            }
        }));

        subscription.add(RxView.clicks(buttonConfirm).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (subject != null) {
                    subject.onNext(RankFactory.create());
                }
            }
        }));

        // Runs the first render for the fixed JcRank type once both buttons are wired.
        this.updateView(this.getCurrentLotteryType(), null);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super drops the click listeners of views that are going away, so
        // they no longer publish events.
        this.viewSubscription.unsubscribe();

        super.onDestroyView();
    }

    @Override
    protected LotteryType getCurrentLotteryType() {
        return LotteryType.JcRank;
    }

    @Override
    protected void bindCategory(LotteryType lotteryType, IBettingCategory category) {
        // commitAllowingStateLoss lets the replace go through even after state was saved; the
        // transaction may then be lost on restore.
        this.getChildFragmentManager()
                .beginTransaction()
                .replace(ResourceIds.id.betting_options_container, JcRankOptionsFragment.newInstance())
                .commitAllowingStateLoss();

        this.selectCategory(lotteryType, null);
    }
}
