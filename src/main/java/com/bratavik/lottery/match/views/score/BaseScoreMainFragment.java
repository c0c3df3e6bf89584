/*
 * Parent screen for score lists. It owns one polling timer for football match changes and one for
 * basketball match changes, each feeding a result subject that child screens obtain through the
 * `MatchChangeSource` getters. A `MatchFlagEvent` on the event subject turns the timer for the
 * current lottery type's sport on or off. `onPause` always stops it and releases sound players.
 * `onDestroy` ends the event subscription and both timer subscriptions.
 */
package com.bratavik.lottery.match.views.score;

import android.os.Bundle;
import android.util.Log;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.reactive.ResultSubject;
import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.match.analysis.ScoreItemBinder;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.model.MatchFlagEvent;
import com.bratavik.lottery.match.analysisapi.MatchChangeSource;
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

public abstract class BaseScoreMainFragment extends BaseFragment implements MatchChangeSource {

    private static final String TAG = "BaseScoreMainFragment";

    /**
     * Starts as an empty subscription so `onDestroy` can unsubscribe safely even if `onCreate`
     * never assigned the real one.
     */
    private Subscription mainSubscription = Subscriptions.empty();

    /**
     * Each timer gets its own serial subscription at construction, and `onDestroy` ends them. The
     * timers publish their results into the matching change subject below.
     */
    private final SerialSubscription footballTimerSubscription = new SerialSubscription();
    private final SerialSubscription basketballTimerSubscription = new SerialSubscription();

    protected final ResultSubject<List<FootballMatchChange>> footballChanges = ResultSubject.createReplay();
    protected final FootballMatchChangeRequestRefreshTimer footballRefreshTimer = FootballMatchChangeRequestRefreshTimer.create(footballTimerSubscription, footballChanges);

    protected final ResultSubject<List<BasketballMatchChange>> basketballChanges = ResultSubject.createReplay();
    protected final BasketballMatchChangeRequestRefreshTimer basketballRefreshTimer = BasketballMatchChangeRequestRefreshTimer.create(basketballTimerSubscription, basketballChanges);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final PublishSubject<BusEvent> eventSubject = getEventSubject();

        // The flag subscription is made in `onCreate`, not per view, so it lives until `onDestroy`
        // and keeps working across view recreation.
        final CompositeSubscription subscription = new CompositeSubscription();
        mainSubscription = subscription;
        subscription.add(eventSubject
                .ofType(MatchFlagEvent.class)
                .subscribe(new Action1<MatchFlagEvent>() {
                    @Override
                    public void call(MatchFlagEvent event) {
                        onFlag(event);
                    }

                    public void onFlag(MatchFlagEvent event) {
                        switchRefreshTimer(event.getFlag());
                    }
                }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling never continues in the background. Resuming does not restart it; only a later
        // flag event with `true` does.
        switchRefreshTimer(false);
        ScoreItemBinder.releaseSoundPlayers();
    }

    @Override
    public void onDestroy() {
        mainSubscription.unsubscribe();
        footballTimerSubscription.unsubscribe();
        basketballTimerSubscription.unsubscribe();
        super.onDestroy();
    }

    protected abstract ScoreLotteryType getLotteryType();

    /**
     * Only the timer for the current lottery type's sport is switched. A null lottery type, or a
     * sport other than football or basketball, leaves both timers untouched. Switching from one
     * sport to another does not stop the other sport's timer.
     */
    protected void switchRefreshTimer(boolean open) {
        Log.i(TAG, "switchRequestRefreshTimer -> " + (open ? "open" : "close"));

        if (getLotteryType() != null && getLotteryType().getSportType().equals(SportType.Football)) {
            if (open) {
                footballRefreshTimer.startTimer();
            } else {
                footballRefreshTimer.stopTimer();
            }
        } else if (getLotteryType() != null && getLotteryType().getSportType().equals(SportType.Basketball)) {
            if (open) {
                basketballRefreshTimer.startTimer();
            } else {
                basketballRefreshTimer.stopTimer();
            }
        }
    }

    @Override
    public ResultSubject<List<FootballMatchChange>> getFootballChanges() {
        return footballChanges;
    }

    @Override
    public ResultSubject<List<BasketballMatchChange>> getBasketballChanges() {
        return basketballChanges;
    }
}
