/*
 * Holds a current value in a field and broadcasts each distinct change through a publish subject,
 * so subscribers get only the changes made after they subscribe unless they use replayLast. An
 * optional source feeds set(), and its subscription is handed to the caller's
 * CompositeSubscription. ReadOnlyValue offers the same stream and the current value without set.
 */
package com.bratavik.android.core.reactive;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * @deprecated
 * 值类型的 Subject 实现。
 *
 * @param <T> 强类型的类型参数
 */
@Deprecated
public class ValueSubject<T> extends Observable<T> {
    private final ValueSubject<T>.ReadOnlyValue _readonlyRef;
    private final Subject<T, T> _subject;
    /**
     * Current value; it starts as the initial value and changes only through set.
     */
    private T _value;

    public static <T> ValueSubject<T> create() {
        return new ValueSubject<T>(null);
    }

    public static <T> ValueSubject<T> create(T initialValue) {
        return new ValueSubject<T>(initialValue);
    }

    public static <T> ValueSubject<T> create(Observable<T> changesSource, CompositeSubscription subscription) {
        // With a null initial value, the first non-null source item is stored and emitted.
        return ValueSubject.create(changesSource, null, subscription);
    }

    public static <T> ValueSubject<T> create(Observable<T> changesSource, T initialValue, CompositeSubscription subscription) {
        return new ValueSubject<T>(changesSource, initialValue, subscription);
    }

    protected ValueSubject(T initialValue) {
        this(PublishSubject.<T>create(), initialValue);
    }

    private ValueSubject(final PublishSubject<T> subject, T initialValue) {
        super(
            new OnSubscribe<T>() {
                @Override
                public void call(final Subscriber<? super T> subscriber) {

                    if (subscriber.isUnsubscribed()) {
                        return;
                    }

                    subscriber.add(subject.subscribe(subscriber));
                }
            });

        _subject = subject;
        _value = initialValue;
        _readonlyRef = new ReadOnlyValue();
    }

    private ValueSubject(
        Observable<T> changesSource,
        T initialValue,
        CompositeSubscription subscription) {

        this(initialValue);

        // The caller owns this subscription through the composite, and unsubscribing it stops
        // updates from changesSource.
        subscription.add(changesSource.subscribe(new Action1<T>() {
            @Override
            public void call(T t) {
                ValueSubject.this.set(t);
            }
        }));
    }

    public final T get() {
        return _value;
    }

    public final void set (T value) {
        // Equal values, or two nulls, are dropped, so calling set("a") twice emits only once.
        if ((value == null && _value == null) ||
            (value != null && _value != null && value.equals(_value))) {
            return ;
        }

        _value = value;

        _subject.onNext(_value);
    }

    public final void provides() {
         // Re-emits the current value unconditionally, bypassing the equality check in set; only
         // current subscribers receive it.
         _subject.onNext(_value);
    }

    public final Observable<T> replayLast() {
        // The value is read when replayLast is called, not at subscription time, so a set made
        // between the call and subscribing is not in the first item.
        return this.startWith(_value);
    }

    public final ValueSubject<T>.ReadOnlyValue getReadonlyRef() {
        return _readonlyRef;
    }

    /**
     * ValueSubject 的只读视图
     */
    public final class ReadOnlyValue extends Observable<T> {

        private ReadOnlyValue() {
            super(new OnSubscribe<T>() {
                @Override
                public void call(final Subscriber<? super T> subscriber) {
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }

                    subscriber.add(ValueSubject.this.subscribe(subscriber));
                }
            });
        }

        public final T get () {
            return ValueSubject.this.get();
        }

        public final Observable<T> replayLast() {
            // The value is likewise captured at call time; startWith here applies to the read-only
            // view itself.
            return startWith(ValueSubject.this._value);
        }
    }
}
