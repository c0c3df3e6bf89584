package com.bratavik.android.core.retry;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func3;
import rx.subscriptions.SerialSubscription;

/**
 * Turns a stream of attempt Observables into their values. On an attempt's error, errorHandler is
 * asked first: it gets the error, the attempt's subscriber and a resume action that subscribes
 * the same attempt again, and returns true when it has taken the error over.
 */
public class RetryWhenOperator<T> implements Observable.Operator<T, Observable<T>> {

	/**
	 * A null handler, or a false result, passes the error on to the child.
	 */
	final Func3<Throwable, Subscriber, Action0, Boolean> errorHandler;

	public static <T> RetryWhenOperator<T> create(Func3<Throwable, Subscriber, Action0, Boolean> errorHandler) {
		return new RetryWhenOperator<T>(errorHandler);
	}

	protected RetryWhenOperator(Func3<Throwable, Subscriber, Action0, Boolean> errorHandler) {
		this.errorHandler = errorHandler;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Subscriber<? super Observable<T>> call(Subscriber<? super T> child) {
		// Tied to the child, so unsubscribing it also ends the current attempt.
		SerialSubscription subscription = new SerialSubscription();
		child.add(subscription);

		return new RetryWhenSubscriber(this, child, child, subscription);
	}
}
