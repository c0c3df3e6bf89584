package com.bratavik.android.core.reactive;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 有状态的 <see cref="Observable"/> 实现。
 * 此类的 <see cref="Observable"/> 包含一个反应型的有状态值，Rx 编程时将依赖于此值并根据此值的变更而发出事件。
 * @param <T> 强类型的类型参数。
 */
public class StatefulObservable<T> extends Observable<T> {
    private final BehaviorSubject<T> subject;
    private final ObservableView view;

    /**
     * 创建一个 <see cref="StatefulObservable"/> 实例
     * @param <T> 强类型的类型参数。
     * @return <see cref="StatefulObservable"/>的新实例。
     */
    public static <T> StatefulObservable<T> create() {
        // A null source means the value changes only through set() and refresh().
        return StatefulObservable.createFrom((Observable<T>) null);
    }

    /**
     * 创建一个 <see cref="StatefulObservable"/> 实例
     * @param initialValue 初始值。
     * @param <T> 强类型的类型参数。
     * @return <see cref="StatefulObservable"/>的新实例。
     */
    public static <T> StatefulObservable<T> createWithValue(T initialValue) {
        return StatefulObservable.createFromWithValue((Observable<T>) null, initialValue);
    }

    /**
     * 创建一个 <see cref="StatefulObservable"/> 的实例，它随其源 <see cref="Observable"/> 的变更而更新值，然后抑制源变更。
     * @param observable 该值的源 <see cref="Observable"/>
     * @param <T> 强类型的类型参数。
     * @return <see cref="StatefulObservable"/>的新实例。
     */
    public static <T> StatefulObservable<T> createFrom(Observable<T> observable) {
        return new StatefulObservable<T>(BehaviorSubject.create(), observable);
    }

    /**
     * 创建一个 <see cref="StatefulObservable"/> 的实例，它随其源 <see cref="Observable"/> 的变更而更新值，然后抑制源变更。
     * @param observable 该值的源 <see cref="Observable"/>
     * @param initialValue 该值的初始值
     * @param <T> 强类型的类型参数。
     * @return <see cref="StatefulObservable"/>的新实例。
     */
    public static <T> StatefulObservable<T> createFromWithValue(Observable<T> observable, T initialValue) {
        return new StatefulObservable<T>(BehaviorSubject.create(initialValue), observable);
    }

    /**
     * The source is subscribed again for every subscriber and stays subscribed only as long as
     * that subscriber does. Without a subscriber, source values never reach the state.
     */
    private StatefulObservable(final BehaviorSubject<T> subject, final Observable<T> source) {
        super(
            new OnSubscribe<T>() {
                @Override
                public void call(final Subscriber<? super T> subscriber) {
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }

                    if (source != null) {
                        // 将源的值和错误转发到状态中
                        subscriber.add(
                            source.subscribe(
                                new Action1<T>() {
                                    @Override
                                    public void call(T v) {
                                        subject.onNext(v);
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // A source error terminates the subject. After that,
                                        // values passed to set() or refresh() reach no subscriber.
                                        subject.onError(throwable);
                                    }
                                }));
                    }

                    // The subject is subscribed after the source. A value the source emits during
                    // its own subscription is already held by the BehaviorSubject, and the subject
                    // replays it to this subscriber.
                    subscriber.add(subject.subscribe(subscriber));
                }
            });

        this.subject = subject;
        this.view = new ObservableView();
    }

    /**
     * 获取状态的当前值
     * @return 状态的当前值
     */
    public final T get() {
        return subject.getValue();
    }

    /**
     * 设置状态值
     * @param value 要设置的新值
     */
    public final void set (T value) {
        T current = get();
        // Null-safe equality check. Setting the value already held emits nothing; refresh()
        // re-emits it.
        if ((value == null && current == null) || (value != null && current != null && value.equals(current))) {
            return ;
        }

        subject.onNext(value);
    }

    /**
     * 刷新状态
     */
    public final void refresh() {
        // Re-emits the current value even when unchanged. With no value yet, null is emitted.
        subject.onNext(subject.getValue());
    }

    /**
     * 检查当前是否有值
     * @return 如果当前有值，则返回 true
     */
    public final boolean hasValue() {
        return subject.hasValue();
    }

    /**
     * 观察状态变更事件
     * @return 排除第一次值之后的可观察字符的副本
     */
    public final Observable<T> observeChanges() {
        // Whether to skip is decided when this is called. Only a value held at that moment is
        // skipped; a value set later is delivered.
        return subject.hasValue() ? this.skip(1) : this;
    }

    /**
     * 获取属性的可观察句柄
     * @return 可观察句柄
     */
    public final ObservableView getView() {
        return this.view;
    }

    /**
     * StatefulObservable 的只读可观察视图
     */
    public final class ObservableView extends Observable<T> {
        private ObservableView () {
            super(new OnSubscribe<T>() {
                @Override
                public void call(final Subscriber<? super T> subscriber) {
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }

                    // Subscribing through the outer instance exposes the same events without
                    // exposing set().
                    subscriber.add(StatefulObservable.this.subscribe(subscriber));
                }
            });
        }

        /**
         * 获取属性的当前值
         * @return 属性的当前值
         */
        public final T getValue() {
            return StatefulObservable.this.get();
        }
    }
}
