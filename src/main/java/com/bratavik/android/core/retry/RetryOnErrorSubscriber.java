/*
 * Passes one attempt's events to the child of its RetryWhenSubscriber. On an error, it first
 * offers the operator's errorHandler a chance to take the error over, along with a
 * RetryResumeAction bound to this subscriber.
 */
package com.bratavik.android.core.retry;

import rx.Subscriber;
import rx.functions.Action0;

class RetryOnErrorSubscriber extends Subscriber {

	final RetryAttempt attempt;
	final Action0 action;

	RetryOnErrorSubscriber(RetryAttempt attempt, Action0 action) {
		this.attempt = attempt;
		this.action = action;
	}

	@Override
	public void onCompleted() {
		attempt.whenSubscriber.child.onCompleted();
	}

	@Override
	public void onError(Throwable error) {
		// A true result means the handler has dealt with the error, so the child does not see it;
		// with no handler, or a false result, the error goes to the child.
		if (attempt.whenSubscriber.operator.errorHandler != null && (Boolean) attempt.whenSubscriber.operator.errorHandler.call(error, this, new RetryResumeAction(this))) {
			return;
		}
		attempt.whenSubscriber.child.onError(error);
	}

	@Override
	public void onNext(Object value) {
		attempt.whenSubscriber.child.onNext(value);
	}

}
