/*
 * Turns a stream of Observable<T> into a stream of T, resubscribing each emitted Observable after
 * it fails for as long as delaySelector returns a delay. Each attempt is subscribed on a
 * trampoline worker. After a failure, the wait runs on a new-thread worker, which then schedules
 * the same action back on the trampoline worker. Both workers and the SerialSubscription are added
 * to the child, so unsubscribing the child cancels pending retries and the running attempt.
 */
package com.bratavik.android.core.retry;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.SerialSubscription;

public class RetryOperator<T> implements Observable.Operator<T, Observable<T>> {

	/**
	 * Receives the attempt count, starting at 1 for the first failure, and the error; returning
	 * null stops retrying.
	 */
	final Func2<Integer, Throwable, RetryDelay> delaySelector;

	@Override
	public Subscriber<? super Observable<T>> call(Subscriber<? super T> child) {
		return apply(child);
	}

	/**
	 * The selector never returns null, so it retries until an attempt completes or the child
	 * unsubscribes.
	 */
	public static <T> RetryOperator<T> retryWithDelay(final long delay, final TimeUnit unit) {
		return new RetryOperator<T>(new Func2<Integer, Throwable, RetryDelay>() {
			public RetryDelay call(Integer attempt, Throwable error) {
				return delayFor(attempt, error);
			}

			public RetryDelay delayFor(Integer attempt, Throwable error) {
				return RetryDelay.of(delay, unit);
			}
		});
	}

	/**
	 * Example with limit 2: failures at counts 1 and 2 are retried, and at count 3 (3 > 2) the
	 * error reaches the child, so the source is subscribed three times in all.
	 */
	public static <T> RetryOperator<T> retryLimited(final int limit, final long delay, final TimeUnit unit) {
		return new RetryOperator<T>(new Func2<Integer, Throwable, RetryDelay>() {
			public RetryDelay call(Integer attempt, Throwable error) {
				return delayFor(attempt, error);
			}

			public RetryDelay delayFor(Integer attempt, Throwable error) {
				if (attempt > limit) {
					return null;
				} else {
					return RetryDelay.of(delay, unit);
				}
			}
		});
	}

	public static <T> RetryOperator<T> create(Func2<Integer, Throwable, RetryDelay> delaySelector) {
		return new RetryOperator<T>(delaySelector);
	}

	protected RetryOperator(Func2<Integer, Throwable, RetryDelay> delaySelector) {
		this.delaySelector = delaySelector;
	}

	public Subscriber<? super Observable<T>> apply(Subscriber<? super T> child) {

		Scheduler.Worker worker = Schedulers.trampoline().createWorker();
		Scheduler.Worker delayWorker = Schedulers.newThread().createWorker();

		child.add(worker);
		child.add(delayWorker);

		// Setting a new attempt subscriber unsubscribes the previous one, so at most one attempt
		// stays subscribed.
		SerialSubscription subscription = new SerialSubscription();
		child.add(subscription);

		return new RetrySubscriber<T>(child, delaySelector, worker, delayWorker, subscription);
	}

	public static final class RetryDelay {

		public static RetryDelay of(long delay, TimeUnit unit) {
			return new RetryDelay(delay, unit);
		}

		private final long delay;
		private final TimeUnit unit;

		private RetryDelay(long delay, TimeUnit unit) {
			this.delay = delay;
			this.unit = unit;
		}

		public long getDelay() {
			return this.delay;
		}

		public TimeUnit getUnit() {
			return this.unit;
		}
	}

	static final class RetrySubscriber<T> extends Subscriber<Observable<T>> {

		static final AtomicIntegerFieldUpdater<RetrySubscriber> retryCountUpdater = AtomicIntegerFieldUpdater.newUpdater(RetrySubscriber.class, "f");

		final Subscriber<? super T> child;
		final Func2<Integer, Throwable, RetryDelay> delaySelector;
		final Scheduler.Worker worker;
		final Scheduler.Worker delayWorker;
		final SerialSubscription subscription;

		// Retry count; retryCountUpdater finds this field by its name.
		volatile int f;

		public RetrySubscriber(Subscriber<? super T> child, Func2<Integer, Throwable, RetryDelay> delaySelector, Scheduler.Worker worker, Scheduler.Worker delayWorker, SerialSubscription subscription) {
			this.child = child;
			this.delaySelector = delaySelector;
			this.worker = worker;
			this.subscription = subscription;
			this.delayWorker = delayWorker;
		}

		/**
		 * Completion of the outer stream is ignored; only an attempt completing completes the
		 * child.
		 */
		@Override
		public void onCompleted() {

		}

		@Override
		public void onError(final Throwable error) {
			child.onError(error);
		}

		@Override
		public void onNext(Observable<T> attempt) {
			subscribeAttempt(attempt);
		}

		public void subscribeAttempt(final Observable<T> attempt) {
			worker.schedule(new Action0() {
				public void call() {
					// The count is incremented before each subscription, including the first, and
					// is shared by every Observable this subscriber receives.
					retryCountUpdater.incrementAndGet(RetrySubscriber.this);
					// Keeps this action so that a retry runs the same steps again with a fresh
					// attempt subscriber.
					final Action0 resubscribe = this;

					Subscriber<T> attemptSubscriber = new Subscriber<T>() {
						@Override
						public void onCompleted() {
							child.onCompleted();
						}

						@Override
						public void onError(Throwable error) {
							// Once the child has unsubscribed, the worker has been unsubscribed
							// too, so the error goes to the child and no retry is scheduled.
							if (!worker.isUnsubscribed()) {
								RetryDelay delay = delaySelector.call(f, error);
								if (delay != null) {
									delayWorker.schedule(new Action0() {
										public void call() {
											worker.schedule(resubscribe);
										}
									}, delay.getDelay(), delay.getUnit());
									return;
								}
							}
							child.onError(error);
						}

						@Override
						public void onNext(T value) {
							child.onNext(value);
						}
					};

					subscription.set(attemptSubscriber);
					attempt.unsafeSubscribe(attemptSubscriber);
				}
			});
		}
	}

}
