package com.bratavik.android.core.reactive;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * A property whose values come from one bound Observable at a time; each value is handed to the
 * setter given at creation.
 */
public final class ObservableValue<T> {
    private final Action1<T> setter;
    private Subscription binding;

    public static <T> ObservableValue<T> create(Action1<T> setter) {
        return new ObservableValue<T>(setter);
    }

    private ObservableValue(Action1<T> setter) {
        this.setter = setter;
    }

    /**
     * Feeds every value of source to the setter, in place of any earlier binding. Unsubscribing
     * the result, or calling unbind(), ends this binding.
     */
    public synchronized Subscription bind(Observable<? extends T> source) {
        unbind();
        binding = source.subscribe(new Action1<T>() {
            @Override
            public void call(T value) {
                setter.call(value);
            }
        });
        return binding;
    }

    public synchronized void unbind() {
        if (binding != null) {
            binding.unsubscribe();
            binding = null;
        }
    }
}
