/*
 * Turns incoming values and errors into Result wrappers pushed through an inner subject, so an
 * error becomes an item rather than ending the stream. Subscribers get the Result stream from that
 * inner subject, while values() and errors() split it into successes and failures, each replaying
 * only its latest item.
 */
package com.bratavik.android.core.reactive;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subjects.ReplaySubject;
import rx.subjects.Subject;

public class ResultSubject<T> extends Subject<T, ResultSubject.Result<T>> {
    private final Subject<T, T> valueSubject;
    private final Subject<Throwable, Throwable> errorSubject;
    private final Subject<Result<T>, Result<T>> resultSubject;

    public static <T> ResultSubject<T> createReplay() {
        // Buffers one Result, so a late subscriber gets the last value or error.
        return new ResultSubject<T>(ReplaySubject.<Result<T>>createWithSize(1));
    }


    public static <T> ResultSubject<T> createWithValue(T initialValue) {
        // The behavior subject starts out holding a successful Result, so values() replays
        // initialValue straight away.
        return new ResultSubject<T>(BehaviorSubject.create(Result.of(initialValue)));
    }

    protected ResultSubject(final Subject<Result<T>, Result<T>> resultSubject) {
        super(new OnSubscribe<Result<T>>() {
            @Override
            public void call(final Subscriber<? super Result<T>> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                subscriber.add(resultSubject.subscribe(subscriber));
            }
        });

        // These size-one replay buffers keep only the latest success and the latest error, each
        // independent of the other.
        valueSubject = ReplaySubject.<T>createWithSize(1);
        errorSubject = ReplaySubject.<Throwable>createWithSize(1);

        this.resultSubject = resultSubject;
        // This subscription is made in the constructor and its handle is discarded, so it lasts as
        // long as the inner subject; it has to come after the replay subjects are assigned.
        this.resultSubject.subscribe(new Action1<Result<T>>() {
            @Override
            public void call(Result<T> result) {
                if (result.isSuccess()) {
                    valueSubject.onNext(result.getValue());
                } else {
                    errorSubject.onNext(result.getError());
                }
            }
        });
    }

    public Observable<T> values() {
        return valueSubject.asObservable();
    }

    public Observable<Throwable> errors() {
        return errorSubject.asObservable();
    }


    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(final Throwable e) {
        // Errors are wrapped rather than forwarded as onError, so subscribers keep receiving later
        // values.
        resultSubject.onNext(Result.<T>ofError(e));
    }


    @Override
    public void onNext(T t) {
        try {
            // If pushing the Result throws, that exception is sent on as an error Result.
            resultSubject.onNext(Result.of(t));
        } catch (Exception e) {
            resultSubject.onNext(Result.<T>ofError(e));
        }
    }

    @Override
    public boolean hasObservers() {
        return resultSubject.hasObservers();
    }


    public static final class Result<T> {
        private final T value;
        private final Throwable error;
        private final boolean success;

        public static <T> Result<T> of(T value) {
            return new Result<T>(value);
        }


        public static <T> Result<T> ofError(Throwable error) {
            return new Result<T>(error);
        }

        private Result(T value) {
            this.value = value;
            this.error = null;
            this.success = true;
        }

        private Result(Throwable error) {
            this.error = error;
            this.value = null;
            this.success = false;
        }

        public T getValue() {
            return value;
        }

        public Throwable getError() {
            return error;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
