package com.bratavik.android.ui.observable;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * A value holder with enhanced functionalities:
 * <ul>
 * <li>provide {@link #isEnabled()} field, which could indeterminately disable subscribers from doing some event driven application actions;</li>
 * <li>provide a separate error channel outside of {@link Observable};</li>
 * <li>un-subscription is provided by {@code lifecycleTransformer}</li>
 * </ul>
 *
 * <p>
 * {@code lifecycleTransformer} allows you to bind the life cycle of observer with that of observable.
 * </p>
 *
 * @param <T> the hold type
 */
public class LifecycleField<T> {

    private final T value;
    private final ObservableBoolean enabled;
    /**
     * A PublishSubject, so errors raised before observeErrors is subscribed are not replayed.
     */
    private final Subject<Throwable, Throwable> errorSubject = PublishSubject.create();

    /**
     * Instantiates a new lifecycle field.
     *
     * @param value the value
     * @return the lifecycle field
     */
    public static <T> LifecycleField<T> of(@NonNull T value) {
        return new LifecycleField<>(value);
    }

    /**
     * Instantiates a new lifecycle field.
     *
     * @param lifecycle              the lifecycle
     * @param lifecycleTransformer   the lifecycle Transformer
     * @param value                  the value
     * @return the lifecycle field
     */
    public static <T> LifecycleField<T> of(@NonNull Observable<Boolean> lifecycle, @NonNull Observable.Transformer<Boolean, Boolean>
            lifecycleTransformer, @NonNull T value) {
        return new LifecycleField<>(lifecycle, lifecycleTransformer, value);
    }

    /**
     * Instantiates a new lifecycle field.
     *
     * @param lifecycle              the lifecycle
     * @param lifecycleTransformer   the lifecycle transformer
     * @param enabled                the enabled
     * @param value                  the value
     * @return the lifecycle field
     */
    public static <T> LifecycleField<T> of(@NonNull Observable<Boolean> lifecycle, @NonNull Observable.Transformer<Boolean, Boolean>
            lifecycleTransformer, boolean enabled, @NonNull T value) {
        return new LifecycleField<>(lifecycle, lifecycleTransformer, enabled, value);
    }

    /**
     * Instantiates a new lifecycle field.
     *
     * @param value the value
     */
    public LifecycleField(@NonNull T value) {
        // With no lifecycle, nothing in this class changes enabled, so it stays true.
        this(null, null, true, value);
    }

    /**
     * Instantiates a new lifecycle field.
     *
     * @param lifecycle             the lifecycle
     * @param lifecycleTransformer  the lifecycle transformer
     * @param value                 the value
     */
    public LifecycleField(@NonNull Observable<Boolean> lifecycle, @NonNull Observable.Transformer<Boolean, Boolean>
            lifecycleTransformer, @NonNull T value) {
        this(lifecycle, lifecycleTransformer, true, value);
    }

    /**
     * Instantiates a new lifecycle field.
     *
     * @param lifecycle              the lifecycle
     * @param lifecycleTransformer   the lifecycle transformer
     * @param enabled                the enabled
     * @param value                  the value
     */
    public LifecycleField(@Nullable Observable<Boolean> lifecycle, @Nullable Observable.Transformer<Boolean, Boolean>
            lifecycleTransformer, boolean enabled, @NonNull T value) {
        this.enabled = new ObservableBoolean(enabled);
        this.value = value;

        if (lifecycle != null) {
            // A lifecycle without a transformer fails at construction. A transformer without a
            // lifecycle is ignored.
            if (lifecycleTransformer == null) {
                throw new NullPointerException("lifecycleTransformer not allowed for null");
            }

            // distinctUntilChanged lets only real toggles reach enabled. The transformer decides
            // when this subscription ends.
            lifecycle.distinctUntilChanged()
                    .compose(lifecycleTransformer)
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            applyEnabled(aBoolean);
                        }

                        public void applyEnabled(Boolean enabled) {
                            LifecycleField.this.enabled.set(enabled);
                        }


                        @Override
                        public void onError(Throwable throwable) {
                            // A lifecycle error arrives as an item on the error channel rather
                            // than ending it. The lifecycle subscription itself stops after
                            // onError.
                            errorSubject.onNext(throwable);
                        }

                        @Override
                        public void onCompleted() {
                            // When the lifecycle completes, the error channel completes too. Later
                            // observeErrors subscribers get only the completion.
                            errorSubject.onCompleted();
                        }
                    });
        }
    }

    public boolean isEnabled() {
        return this.enabled.get();
    }

    public Observable<Throwable> observeErrors() {
        return errorSubject.asObservable();
    }

    /**
     * The value is final and stays the same for the life of the field.
     */
    @Deprecated
    public T getValue() {
        return this.value;
    }

    @Deprecated
    public void setValue(T value) {
        // The value is fixed at construction, so replacing it is refused.
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public ObservableBoolean getEnabled() {
        return this.enabled;
    }

    @Deprecated
    public void setEnabled(ObservableBoolean enabled) {
        // The enabled holder is fixed. Its state changes only through the lifecycle.
        throw new UnsupportedOperationException();
    }
}
