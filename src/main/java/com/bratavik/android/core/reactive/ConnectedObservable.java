/*
 * Wraps a source so that each subscription publishes it into a fresh connectable, subscribes the
 * caller to it and then connects it, and unsubscribing the caller also releases that connection.
 */
package com.bratavik.android.core.reactive;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.observables.ConnectableObservable;

public class ConnectedObservable<T> extends Observable<T> {

    public static <T> ConnectedObservable<T> wrap(Observable<T> observable) {
        return new ConnectedObservable<T>(observable);
    }

    protected ConnectedObservable(Observable<T> observable) {
        this(new Func0<ConnectableObservable<T>>() {
            @Override
            public ConnectableObservable<T> call() {
                return observable.publish();
            }
        });
    }

    /**
     * The connector runs once per subscription, so subscribers never share one publish; attaching
     * the subscriber before connect() keeps items emitted as soon as the source starts from being
     * lost.
     */
    private ConnectedObservable(final Func0<ConnectableObservable<T>> connector) {
        super(new OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                ConnectableObservable<T> connectable = connector.call();
                subscriber.add(connectable.subscribe(subscriber));
                subscriber.add(connectable.connect());
            }
        });


    }
}
