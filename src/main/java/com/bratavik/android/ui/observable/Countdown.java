package com.bratavik.android.ui.observable;

import com.bratavik.android.core.condition.BooleanObservable;
import com.bratavik.android.core.reactive.ValueSubject;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

/**
 * A restartable countdown (e.g. "resend the SMS code in 42 s"): start(60, 1, SECONDS) counts
 * 60, 59, ... 0 on the main thread; while it runs, isRunning() is true.
 */
public class Countdown {

    private final ValueSubject<Integer> remaining = ValueSubject.create(0);
    private Subscription subscription = Subscriptions.empty();

    public static Countdown create() {
        return new Countdown();
    }

    /**
     * Counts down from count to 0, one step per interval; a running countdown starts over.
     */
    public void start(final int count, long interval, TimeUnit unit) {
        subscription.unsubscribe();
        remaining.set(count);
        subscription = Observable.interval(interval, interval, unit)
                .take(count)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> remaining.set(count - 1 - tick.intValue()));
    }


    /**
     * The seconds (steps) left, the current value first.
     */
    public Observable<Integer> replayLast() {
        return remaining.replayLast();
    }

    public BooleanObservable isRunning() {
        return BooleanObservable.ofMapped(remaining.replayLast(), value -> value > 0);
    }
}
