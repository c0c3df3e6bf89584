package com.bratavik.android.ui.observable;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.EnumSet;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

/**
 * A configurable replacement of {@link ObservableField}.
 * <ul>
 * <li>trigger distinctUntilChanged filtering, default on</li>
 * <li>perform completely unsubscription by specifying {@code lifecycleTransformer}, default null.</li>
 * <li>lastValue replayed to new subscriber</li>
 * </ul>
 *
 * @param <T> the hold type
 */
public class ConfigurableField<T> extends ObservableField<T> {
    /**
     * Shared by all instances. Constructors only read it through contains.
     */
    private static final EnumSet<Option> DEFAULT_OPTIONS
            = EnumSet.of(Option.DISTINCT_UNTIL_CHANGED, Option.RAISE_LATEST_VALUE_ON_SUBSCRIBE);

    /**
     * Instantiates a new configurable field.
     * @return the configurable field
     */
    public static <T> ConfigurableField<T> empty() {
        // The field holds null until a value is set.
        return of(null);
    }

    /**
     * Instantiates a new configurable field.
     *
     * @param value the value
     * @return the configurable field
     */
    public static <T> ConfigurableField<T> of(@Nullable T value) {
        return new ConfigurableField<>(value);
    }

    /**
     * Instantiates a new configurable field fed by an observable.
     *
     * @param source               the source of the values
     * @param lifecycleTransformer the lifecycle Transformer
     * @return the configurable field
     */
    public static <T> ConfigurableField<T> from(@NonNull rx.Observable<T> source, @NonNull Observable.Transformer<T, T>
            lifecycleTransformer) {
        return new ConfigurableField<>(source, lifecycleTransformer);
    }

    /**
     * Instantiates a new configurable field fed by an observable.
     *
     * @param source               the source of the values
     * @param lifecycleTransformer the lifecycle Transformer
     * @param value                the value
     * @return the configurable field
     */
    public static <T> ConfigurableField<T> from(@NonNull rx.Observable<T> source, @NonNull Observable.Transformer<T, T>
            lifecycleTransformer, @Nullable T value) {
        return new ConfigurableField<>(source, lifecycleTransformer, value);
    }


    /**
     * NONE overrides the others. Any set containing it turns both distinct filtering and replay
     * off.
     */
    public static enum Option {
        NONE,
        DISTINCT_UNTIL_CHANGED,
        RAISE_LATEST_VALUE_ON_SUBSCRIBE
    }

    private T currentValue;
    private final SerializedSubject<T, T> subject;
    private final boolean distinctUntilChanged;
    private final boolean replayLatest;

    /**
     * Construct an empty configurable field.
     */
    public ConfigurableField() {
        this((T) null);
    }

    /**
     * Default options: distinct on, latest value raised on subscribe
     *
     * @param value field value
     */
    public ConfigurableField(@Nullable T value) {
        this(value, DEFAULT_OPTIONS);
    }

    /**
     * Custom options
     *
     * @param options options
     */
    public ConfigurableField(@NonNull EnumSet<Option> options) {
        this(null, options);
    }

    /**
     * Custom options
     *
     * @param value   field value
     * @param options options
     */
    public ConfigurableField(@Nullable T value, @NonNull EnumSet<Option> options) {
        this(null, null, value, options);
    }

    /**
     * Default options: distinct on, latest value raised on subscribe
     *
     * @param source               the source of the values
     * @param lifecycleTransformer the lifecycle Transformer
     */
    public ConfigurableField(@NonNull rx.Observable<T> source, @NonNull Observable.Transformer<T, T> lifecycleTransformer) {
        this(source, lifecycleTransformer, DEFAULT_OPTIONS);
    }

    /**
     * Default options: distinct on, latest value raised on subscribe
     *
     * @param source               the source of the values
     * @param lifecycleTransformer the lifecycle Transformer
     * @param value                the value
     */
    public ConfigurableField(@NonNull rx.Observable<T> source, @NonNull Observable.Transformer<T, T> lifecycleTransformer, @Nullable
    T value) {
        this(source, lifecycleTransformer, value, DEFAULT_OPTIONS);
    }

    /**
     * Custom options
     *
     * @param source               the source of the values
     * @param lifecycleTransformer the lifecycle Transformer
     * @param options              options
     */
    public ConfigurableField(@NonNull rx.Observable<T> source, @NonNull Observable.Transformer<T, T> lifecycleTransformer, @NonNull
    EnumSet<Option> options) {
        this(source, lifecycleTransformer, null, options);
    }

    /**
     * Custom options
     *
     * @param source               the source of the values
     * @param lifecycleTransformer the lifecycle Transformer
     * @param value                the value
     * @param options              the options
     */
    public ConfigurableField(@Nullable rx.Observable<T> source, @Nullable Observable.Transformer<T, T> lifecycleTransformer, @Nullable
    T value, @NonNull EnumSet<Option> options) {
        this.currentValue = value;

        // Example: EnumSet.of(NONE, DISTINCT_UNTIL_CHANGED) leaves distinct filtering off.
        this.distinctUntilChanged = !options.contains(Option.NONE) && options.contains(Option
                .DISTINCT_UNTIL_CHANGED);

        this.replayLatest = !options.contains(Option.NONE) && options.contains(Option
                .RAISE_LATEST_VALUE_ON_SUBSCRIBE);

        // With replay, the BehaviorSubject starts at the initial value and hands the latest
        // emitted value to each new subscriber. A PublishSubject passes on only later values.
        // SerializedSubject serializes onNext calls arriving from several threads.
        this.subject = new SerializedSubject<>(replayLatest ? BehaviorSubject.create(value) :
                PublishSubject.<T>create());

        if (source != null) {
            if (lifecycleTransformer == null) {
                throw new NullPointerException("lifecycleTransformer not allowed for null");
            }

            // Every item from the source goes through setValue, so it also refreshes bindings. An
            // error or completion terminates the subject, and later emits are then dropped.
            source.compose(lifecycleTransformer)
                    .subscribe(new Subscriber<T>() {

                        @Override
                        public void onNext(T t) {
                            setValue(t);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            subject.onError(throwable);
                        }

                        @Override
                        public void onCompleted() {
                            subject.onCompleted();
                        }
                    });
        }
    }

    /**
     * Emits the current value first, followed by the values passed to the subject.
     */
    public rx.Observable<T> observe() {
        // With replay, the subject already hands the latest value to each new subscriber.
        // Otherwise currentValue is read when observe() is called, not when the result is subscribed.
        return replayLatest ? subject.asObservable() : subject.startWith(currentValue);
    }

    /**
     * Observes the values passed to the subject. With
     * {@link Option#RAISE_LATEST_VALUE_ON_SUBSCRIBE} the latest value is replayed to new subscribers.
     */
    public rx.Observable<T> observeChanges() {
        return subject.asObservable();
    }

    @Deprecated
    @Override
    public T get() {
        // Returns this class's own field, not the value stored by ObservableField.
        return currentValue;
    }

    /**
     * It only replaces the instance field and not to notify {@link ViewDataBinding} to refresh.
     *
     * @param newValue Field value
     * @see ObservableField#set(Object)
     */
    public void setValueSilently(T newValue) {
        // Subscribers of observe and observeChanges still receive the value. Only the binding
        // notification is skipped.
        assign(newValue, false);
    }

    @Deprecated
    @Override
    public void set(T newVal) {
        // Unlike ObservableField.set, this does not notify bound views.
        setValueSilently(newVal);
    }

    public T getCurrentValue() {
        return currentValue;
    }

    /**
     * Replaces the instance field and trigger {@link ViewDataBinding} to refresh.
     *
     * @param newValue Field value
     */
    public void setValue(T newValue) {
        assign(newValue, true);
    }

    /**
     * Emits the new value and stores it if it differs from the current one.
     *
     * @param newVal the new value
     * @param notify whether to notify the change to bound views
     */
    protected void assign(T newVal, boolean notify) {
        // Must run before currentValue is replaced. emit compares against the old value, and after
        // the swap every value would look equal and be dropped when distinct filtering is on.
        emit(newVal);

        // Bound views are notified only on a real change, whatever the options. With distinct off,
        // subscribers see repeats but bindings do not.
        if (!valuesEqual(newVal, this.currentValue)) {
            this.currentValue = newVal;
            if (notify) {
                notifyChange();
            }
        }
    }

    /**
     * Skips values equal to the current one when distinctUntilChanged is on.
     */
    void emit(T newValue) {
        if (distinctUntilChanged) {
            if (valuesEqual(newValue, getCurrentValue())) {
                return;
            }
        }

        // With distinct off, a value equal to the current one is emitted again.
        subject.onNext(newValue);
    }

    private static <T> boolean valuesEqual(T oldValue, T newValue) {
        // Two nulls are equal. Otherwise the first argument's equals decides, and a null first
        // argument never equals a non-null second.
        return (oldValue == null && newValue == null) || (oldValue != null && oldValue.equals(newValue));
    }
}
