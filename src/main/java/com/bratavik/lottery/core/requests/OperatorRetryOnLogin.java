/*
 * Flattens a stream of request Observables into a single stream. A request that fails with result
 * code 201 while the user is logged out is subscribed again after a login. Each inner Observable
 * is subscribed from a trampoline worker, and its items and completion go straight to the child.
 * On that error, the operator waits for the first LoggedInState from UserLoginManager and
 * schedules the same action again, which subscribes the source anew. Any other error goes to the
 * child.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.UserLoginManager;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.SerialSubscription;

/**
 * 当用户登录状态过期时登录成功之后进行数据重试.
 *
 * @param <T> The type of the items emitted by the Observable this operates on
 */
public class OperatorRetryOnLogin<T> implements Observable.Operator<T, Observable<T>> {


    /**
     * Creates an instance of {@code OperatorRetryOnLogin}.
     *
     * @param <T> The observable type
     * @return the instance of {@code OperatorRetryOnLogin}.
     */
    public static <T> OperatorRetryOnLogin<T> create() {
        return new OperatorRetryOnLogin<T>();
    }

    @Override
    public Subscriber<? super Observable<T>> call(Subscriber<? super T> child) {
        // Setting a new subscriber here unsubscribes the previous attempt's subscriber, so a retry
        // never leaves the old attempt attached. Adding it to child ends the current attempt when
        // child unsubscribes.
        final SerialSubscription serialSubscription = new SerialSubscription();
        child.add(serialSubscription);

        // Passing child shares its subscription list, so unsubscribing child also unsubscribes
        // this outer subscriber.
        return new Subscriber<Observable<T>>(child) {


            final AtomicInteger attempts = new AtomicInteger(0);

            // Completion of the outer stream is ignored; the child completes only when an inner
            // source completes.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }

            @Override
            public void onNext(final Observable<T> source) {
                final Scheduler.Worker worker = Schedulers.trampoline().createWorker();

                worker.schedule(new Action0() {
                    @Override
                    public void call() {
                        attempts.incrementAndGet();
                        final Action0 self = this;
                        Subscriber<T> sourceSubscriber = new Subscriber<T>() {
                            @Override
                            public void onCompleted() {
                                child.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof LotteryResponseError) {
                                    LotteryResponseError error = (LotteryResponseError)e;
                                    // If the user is already logged in, a 201 is passed on as an
                                    // ordinary error with no retry.
                                    if (error.getResultCode() == 201) {
                                        if (!UserLoginManager.getInstance().isLoggedIn()) {

                                            // first() takes a single login event, and the retry
                                            // runs on whichever thread emits it.
                                            Subscription loginSubscription =
                                                    UserLoginManager.getInstance().getUserStateUpdates()
                                                    .ofType(UserLoginManager.LoggedInState.class).first()
                                                    .subscribe(new Action1<UserLoginManager.LoggedInState>() {
                                                        @Override
                                                        public void call(UserLoginManager.LoggedInState loggedInState) {
                                                            worker.schedule(self);
                                                        }
                                                    });

                                            // Tied to this attempt's subscriber, so the wait for
                                            // login is dropped if the attempt is replaced or
                                            // unsubscribed.
                                            add(loginSubscription);

                                            return;
                                        }
                                    }
                                }
                                child.onError(e);
                            }

                            @Override
                            public void onNext(T s) {
                                child.onNext(s);
                            }
                        };
                        serialSubscription.set(sourceSubscriber);
                        source.unsafeSubscribe(sourceSubscriber);
                    }
                });
            }
        };
    }
}
