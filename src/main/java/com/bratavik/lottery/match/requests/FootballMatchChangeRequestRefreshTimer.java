/*
 * Sets up GenericRequestRefreshTimer for football score changes with a 5000 ms interval. The
 * subscription and result subject go straight to the base class. createRequest supplies the
 * FootballMatchChangeRequest it works with.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.android.core.reactive.ResultSubject;
import com.bratavik.lottery.core.requests.GenericRequestRefreshTimer;
import com.bratavik.lottery.match.models.FootballMatchChange;

import java.util.List;

import rx.subscriptions.SerialSubscription;

/**
 * 5s定时器
 */
public class FootballMatchChangeRequestRefreshTimer
    extends GenericRequestRefreshTimer<List<FootballMatchChange>> {

    public static FootballMatchChangeRequestRefreshTimer create(
        SerialSubscription subscription,
        ResultSubject<List<FootballMatchChange>> resultSubject) {
        return new FootballMatchChangeRequestRefreshTimer(subscription, resultSubject);
    }

    public FootballMatchChangeRequestRefreshTimer(SerialSubscription subscription,
                                                  ResultSubject<List<FootballMatchChange>> resultSubject) {
        super(subscription, resultSubject);
    }

    @Override
    protected FootballMatchChangeRequest createRequest() {
        // Builds a new request on each call instead of reusing one.
        return FootballMatchChangeRequest.create();
    }

    @Override
    protected long refreshInterval() {
        // 5000 ms is five seconds, which matches the class note.
        return 5000; // 单位 ms
    }
}
