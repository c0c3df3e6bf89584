package com.bratavik.android.core.retry;

import rx.functions.Action0;

/**
 * Handed to the error handler: calling it subscribes the failed attempt's Observable again, on
 * the attempt's worker, unless the child has gone.
 */
class RetryResumeAction implements Action0 {

	final RetryOnErrorSubscriber subscriber;

	RetryResumeAction(RetryOnErrorSubscriber subscriber) {
		this.subscriber = subscriber;
	}

	@Override
	public void call() {
		if (!subscriber.attempt.whenSubscriber.isUnsubscribed()) {
			subscriber.attempt.worker.schedule(subscriber.action);
		}
	}
}
