/*
 * Base activity for score pages that runs the periodic football and basketball match-change
 * requests and exposes their result subjects through MatchChangeSource. Subclasses name the
 * lottery type, and its sport decides which of the two timers a switch affects. Timers are started
 * or stopped by RefreshSwitchEvent posts on the activity's event bus, are stopped on every pause,
 * and their subscriptions are ended in onDestroy.
 */
package com.bratavik.lottery.match.views.score;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.reactive.ResultSubject;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.match.analysis.ScoreItemBinder;
import com.bratavik.lottery.match.analysisapi.MatchChangeSource;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.models.BasketballMatchChange;
import com.bratavik.lottery.match.models.FootballMatchChange;
import com.bratavik.lottery.match.requests.BasketballMatchChangeRequestRefreshTimer;
import com.bratavik.lottery.match.requests.FootballMatchChangeRequestRefreshTimer;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 比分直播子模块Activity基类
 * 
 */
public abstract class BaseScoreActivity extends BaseActivity implements MatchChangeSource {

    private final static String TAG = "BaseScoreActivity";

    /**
     * Holds the bus subscription made in onCreate; starts empty so onDestroy can unsubscribe even
     * before onCreate replaces it.
     */
    private Subscription scoreSubscription = Subscriptions.empty();

    /**
     * 足球变化刷新Timer
     */
    private final SerialSubscription footballRefreshSubscription = new SerialSubscription();

    /**
     * 篮球变化刷新Timer
     */
    private final SerialSubscription basketballRefreshSubscription = new SerialSubscription();

    /**
     * 足球实际变化刷新Source
     */
    protected final ResultSubject<List<FootballMatchChange>> footballChangeSubject = ResultSubject.createReplay();

    /**
     * 足球变化刷新Timer
     */
    protected final FootballMatchChangeRequestRefreshTimer footballRefreshTimer = FootballMatchChangeRequestRefreshTimer.create(footballRefreshSubscription, footballChangeSubject);

    /**
     * 篮球实际变化刷新Source
     */
    protected final ResultSubject<List<BasketballMatchChange>> basketballChangeSubject = ResultSubject.createReplay();

    /**
     * 篮球变化刷新Timer
     */
    protected final BasketballMatchChangeRequestRefreshTimer basketballRefreshTimer = BasketballMatchChangeRequestRefreshTimer.create(basketballRefreshSubscription, basketballChangeSubject);

    /**
     * 获取订阅的彩种
     *
     * @return 订阅的彩种
     */
    protected abstract ScoreLotteryType getScoreLotteryType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PublishSubject<BusEvent> bus = getEventSubject();
        final CompositeSubscription compositeSubscription = new CompositeSubscription();

        // Assigned before the subscription is added so the bus listener is ended in onDestroy.
        scoreSubscription = compositeSubscription;
        compositeSubscription.add(bus.ofType(RefreshSwitchEvent.class).subscribe(new Action1<RefreshSwitchEvent>() {
            @Override
            public void call(RefreshSwitchEvent refreshSwitchEvent) {
                switchRequestRefreshTimer(refreshSwitchEvent.isOpen());
            }
        }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause stops the current sport's timer and releases the score item sound players,
        // whatever the last switch event said.
        switchRequestRefreshTimer(false);
        ScoreItemBinder.releaseSoundPlayers();
    }

    @Override
    protected void onDestroy() {
        // Ends the bus subscription first, so no later switch event can restart a timer, then the
        // serial subscriptions handed to both timers.
        scoreSubscription.unsubscribe();
        footballRefreshSubscription.unsubscribe();
        basketballRefreshSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * 开关刷新变换的定时器
     *
     * @param open 开关
     */
    protected void switchRequestRefreshTimer(boolean open) {
        Log.i(TAG, "switchRequestRefreshTimer -> " + (open == true ? "open" : "close"));
        // The sport of getScoreLotteryType selects one timer; a null type, or a sport other than
        // football or basketball, leaves both timers unchanged.
        if (getScoreLotteryType() != null && getScoreLotteryType().getSportType().equals(SportType.Football)) {
            if (open) {
                footballRefreshTimer.startTimer();
            } else {
                footballRefreshTimer.stopTimer();
            }
        } else if (getScoreLotteryType() != null && getScoreLotteryType().getSportType().equals(SportType.Basketball)) {
            if (open) {
                basketballRefreshTimer.startTimer();
            } else {
                basketballRefreshTimer.stopTimer();
            }
        }
    }

    /**
     * 定时器开关事件
     */
    public static class RefreshSwitchEvent implements BusEvent {
        /**
         * 开关标记
         */
        final boolean open;

        public static RefreshSwitchEvent create(@NonNull boolean open) {
            return new RefreshSwitchEvent(open);
        }

        public RefreshSwitchEvent(boolean open) {
            this.open = open;
        }

        public boolean isOpen() {
            return open;
        }
    }


    /**
     * Both getters return the subjects the timers were created with, so subscribers see what those
     * timers feed in.
     */
    @Override
    public ResultSubject<List<FootballMatchChange>> getFootballChanges() {
        return this.footballChangeSubject;
    }

    @Override
    public ResultSubject<List<BasketballMatchChange>> getBasketballChanges() {
        return this.basketballChangeSubject;
    }
}
