/*
 * Sets up GenericRequestRefreshTimer for basketball score changes with a 5000 ms interval. The
 * subscription and result subject go straight to the base class. createRequest supplies the
 * BasketballMatchChangeRequest it works with.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.android.core.reactive.ResultSubject;
import com.bratavik.lottery.core.requests.GenericRequestRefreshTimer;
import com.bratavik.lottery.match.models.BasketballMatchChange;

import java.util.List;

import rx.subscriptions.SerialSubscription;

/**
 * 5s定时器
 */
public class BasketballMatchChangeRequestRefreshTimer
    extends GenericRequestRefreshTimer<List<BasketballMatchChange>> {

    public static BasketballMatchChangeRequestRefreshTimer create(
        SerialSubscription subscription,
        ResultSubject<List<BasketballMatchChange>> resultSubject) {
        return new BasketballMatchChangeRequestRefreshTimer(subscription, resultSubject);
    }

    public BasketballMatchChangeRequestRefreshTimer(SerialSubscription subscription,
                                                    ResultSubject<List<BasketballMatchChange>> resultSubject) {
        super(subscription, resultSubject);
    }

    @Override
    protected BasketballMatchChangeRequest createRequest() {
        // Returns a new request on each call rather than a shared one.
        return BasketballMatchChangeRequest.create();
    }

    @Override
    protected long refreshInterval() {
        // 5000 ms is five seconds, which matches the class note.
        return 5000; // 单位 ms
    }
}
