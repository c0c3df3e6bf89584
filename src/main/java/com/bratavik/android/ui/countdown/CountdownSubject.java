/*
 * Turns target Dates into a per-second countdown. Each onNext cancels the running countdown and
 * schedules a new periodic task on a computation worker, which pushes the remaining milliseconds
 * into an inner PublishSubject until the value reaches zero. Subscribers are attached to that
 * inner subject, with delivery moved to the Android main thread. onCompleted and onError
 * unsubscribe the shared worker and pass the terminal event on, and after that any new target is
 * ignored.
 */
package com.bratavik.android.ui.countdown;

import android.support.annotation.NonNull;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 倒计时Subject
 */
public class CountdownSubject extends Subject<Date, Long> {

    /**
     * One worker serves the subject's whole life; startCountdown checks its state, so once it has
     * terminated no countdown starts again.
     */
    private final Scheduler.Worker worker = Schedulers.computation().createWorker();
    private final PublishSubject<Long> source;
    @NonNull
    private final Func0<Date> clock;
    /**
     * Holds the running countdown task; it starts empty, so the first cancel does nothing.
     */
    private Subscription tickSubscription = Subscriptions.empty();

    protected CountdownSubject(final PublishSubject<Long> source, @NonNull Func0<Date> clock) {
        super(new OnSubscribe<Long>() {

            @Override
            public void call(Subscriber<? super Long> subscriber) {
                subscribeTo(subscriber);
            }

            public void subscribeTo(final Subscriber<? super Long> subscriber) {
                // The inner subscription is added to the subscriber, so unsubscribing the
                // subscriber also detaches it from source.
                subscriber.add(source.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber));
            }
        });

        this.source = source;
        this.clock = clock;
    }

    /**
     * 根据时钟 clock 创建 CountdownSubject
     */
    public static CountdownSubject create(@NonNull Func0<Date> clock) {
        return new CountdownSubject(PublishSubject.<Long>create(), clock);
    }

    /**
     * 从数据源 observable 创建 CountdownSubject 并订阅该数据源（每个新的时间都会重新开始倒计时）
     */
    public static CountdownSubject createFrom(Observable<Date> observable,
                                              @NonNull final Func0<Date> clock) {
        CountdownSubject countdownSubject = new CountdownSubject(PublishSubject.<Long>create(),
                                                                 clock);
        // From here on, the given Observable drives this subject's onNext, onCompleted and
        // onError.
        observable.subscribe(countdownSubject);
        return countdownSubject;
    }

    @Override
    public void onCompleted() {
        worker.unsubscribe();
        source.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        worker.unsubscribe();
        source.onError(e);
    }

    @Override
    public void onNext(Date date) {
        startCountdown(date);
    }

    /**
     * 开始倒计时至指定时间，每秒发送一次剩余毫秒数
     */
    public void startCountdown(final Date target) {
        if (worker.isUnsubscribed()) {
            return;
        }

        // Cancelling first keeps at most one countdown running, so values for an old target never
        // mix with values for the new one.
        tickSubscription.unsubscribe();
        final SerialSubscription serial = new SerialSubscription();
        tickSubscription = serial;

        // A zero initial delay emits at once and then once each second; for example, a target 2500
        // ms ahead gives about 2500, 1500, 500, then 0, and then stops.
        serial.set(worker.schedulePeriodically(new Action0() {
            @Override
            public void call() {
                long remaining = remainingMillis(target, clock.call());

                // 提供倒计时时间数据
                try {
                    source.onNext(remaining);
                } catch (Exception exception) {
                    // An exception thrown while the value is emitted is sent on as an error event
                    // instead.
                    source.onError(exception);
                }

                // remainingMillis clamps at zero, so a countdown that runs out ends by sending 0
                // and cancelling its own task.
                if (remaining <= 0) {
                    serial.unsubscribe();
                }
            }
        }, 0, 1, TimeUnit.SECONDS));
    }

    @Override
    public boolean hasObservers() {
        return source.hasObservers();
    }

    /**
     * 由当前时间计算倒计时剩余毫秒数 (~ 0)
     */
    private static long remainingMillis(Date target, Date currentTime) {
        // A null target or a null clock time counts as already reached, which gives one 0 and no
        // further ticks.
        if (target == null || currentTime == null) {
            return 0;
        }

        long remainingMillis = target.getTime() - currentTime.getTime();
        return remainingMillis < 0 ? 0 : remainingMillis;
    }
}
