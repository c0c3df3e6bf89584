package com.bratavik.android.core.retry;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action0;

/**
 * Subscribes one attempt Observable; running it again (through a RetryResumeAction) subscribes the
 * same Observable anew and counts another attempt.
 */
class RetryAttempt implements Action0 {

	final RetryWhenSubscriber whenSubscriber;
	final Scheduler.Worker worker;
	final Observable source;

	RetryAttempt(RetryWhenSubscriber whenSubscriber, Scheduler.Worker worker, Observable source) {
		this.whenSubscriber = whenSubscriber;
		this.worker = worker;
		this.source = source;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void call() {
		whenSubscriber.attempts.incrementAndGet();
		RetryOnErrorSubscriber attemptSubscriber = new RetryOnErrorSubscriber(this, this);
		// Replacing the serial subscription unsubscribes the previous attempt.
		whenSubscriber.subscription.set(attemptSubscriber);
		// unsafeSubscribe: an error must not unsubscribe what the error handler added to the
		// attempt's subscriber, such as a wait before resuming.
		source.unsafeSubscribe(attemptSubscriber);
	}
}
