/*
 * Receives Observables from the source and subscribes each one as an attempt, by scheduling a
 * RetryAttempt on its own trampoline worker. The RetryAttempt and its subscribers reach back to
 * this object for the operator and the child.
 */
package com.bratavik.android.core.retry;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.SerialSubscription;

class RetryWhenSubscriber extends Subscriber {

	final RetryWhenOperator operator;
	final Subscriber child;
	final SerialSubscription subscription;
	final AtomicInteger attempts = new AtomicInteger(0);

	RetryWhenSubscriber(RetryWhenOperator operator, Subscriber source, Subscriber child, SerialSubscription subscription) {
		// Sharing source's subscription list ties this subscriber's lifetime to the source
		// subscriber's.
		super(source);
		this.operator = operator;
		this.child = child;
		this.subscription = subscription;
	}

	/**
	 * The outer stream completing does not complete the child; only an attempt can.
	 */
	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable error) {
		child.onError(error);
	}

	@Override
	public void onNext(Object value) {
		// Every value is cast to Observable, so the source must emit only Observables.
		subscribeTo((Observable) value);
	}

	public void subscribeTo(Observable source) {
		Scheduler.Worker worker = Schedulers.trampoline().createWorker();
		worker.schedule(new RetryAttempt(this, worker, source));
	}

}
