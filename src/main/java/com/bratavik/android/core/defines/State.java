/*
 * Tracks whether some work is ready, pending or failed, and lets an Rx pipeline drive that state.
 * Reference holds the current State, starting at READY unless one is given. Its operator() sets
 * the Reference to PENDING for as long as a subscription is live, then writes back the outcome
 * when the downstream subscriber is unsubscribed.
 */
package com.bratavik.android.core.defines;

import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.condition.BooleanObservable;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.subscriptions.Subscriptions;

public enum State {

	READY,

	PENDING,

	FAILED;

	public static final class Reference extends ValueSubject<State> {

		public static Reference create() {
			return new Reference();
		}

		public static Reference create(State state) {
			return new Reference(state);
		}

		private Reference() {
			super(State.READY);
		}

		private Reference(State state) {
			super(state);
		}

		public BooleanObservable isReady() {
			return is(State.READY);
		}

		public BooleanObservable isPending() {
			return is(State.PENDING);
		}

		public BooleanObservable isFailed() {
			return is(State.FAILED);
		}

		/**
		 * Maps each State that replayLast() emits to whether it equals expected.
		 */
		private BooleanObservable is(final State expected) {
			return BooleanObservable.of(replayLast().map(new Func1<State, Boolean>() {
				public Boolean call(State value) {
					return value == expected;
				}
			}));
		}

		public <T> Observable.Operator<T, T> operator() {
			return new Operator<T>();
		}

		private class Operator<T> implements Observable.Operator<T, T> {

			@Override
			public Subscriber<? super T> call(final Subscriber<? super T> subscriber) {
				// Starts as the state before this subscription, so an unsubscribe with no terminal
				// event puts the Reference back where it was; after an error it becomes FAILED
				// instead.
				final AtomicReference<State> ref = new AtomicReference<State>(get());
				Reference.this.set(State.PENDING);
				subscriber.add(Subscriptions.create(new Action0() {
					public void call() {
						Reference.this.set(ref.get());
					}
				}));
				// Passing subscriber to the constructor shares its subscription list, so
				// unsubscribing the downstream subscriber also ends this one.
				return new Subscriber<T>(subscriber) {

					@Override
					public void onCompleted() {
						if (subscriber.isUnsubscribed()) {
							return;
						}
						// Only ref changes here; the Reference itself turns READY later, when the
						// unsubscribe action set up above runs.
						ref.set(State.READY);
						subscriber.onCompleted();
					}

					@Override
					public void onError(Throwable e) {
						if (subscriber.isUnsubscribed()) {
							return;
						}
						ref.set(State.FAILED);
						subscriber.onError(e);
					}

					@Override
					public void onNext(T t) {
						try {
							if (subscriber.isUnsubscribed()) {
								return;
							}
							subscriber.onNext(t);
						} catch (Exception e) {
							if (subscriber.isUnsubscribed()) {
								return;
							}
							subscriber.onError(e);
						}
					}

				};
			}

		}

	}

}
