/*
 * Wraps Android views in binding objects whose ObservableValue fields are each created with an
 * action that passes the value to a setter on the view (enabled, visibility, selected, text, hint,
 * checked). The binding's onClick turns each click into a subscription returned by a supplied
 * action. The bind overloads dispatch on the runtime type, so a CompoundButton gets a
 * CheckedBinding, any other TextView a TextViewBinding, and any other View a plain ViewBinding.
 * Each kind has its own static cache, weakly keyed by view.
 */
package com.bratavik.lottery.core.binding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.reactive.ObservableValue;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public final class Bindings {

    private static final BindingCache<View, ViewBinding<View>> viewBindings = BindingCache.of(new Func1<View, ViewBinding<View>>() {
        @Override
        public ViewBinding<View> call(View view) {
            return new ViewBinding<>(view);
        }
    });

    private static final BindingCache<TextView, TextViewBinding<TextView>> textViewBindings = BindingCache.of(new Func1<TextView, TextViewBinding<TextView>>() {
        @Override
        public TextViewBinding<TextView> call(TextView view) {
            return new TextViewBinding<>(view);
        }
    });

    private static final BindingCache<CompoundButton, CheckedBinding<CompoundButton>> compoundButtonBindings = BindingCache.of(new Func1<CompoundButton, CheckedBinding<CompoundButton>>() {
        @Override
        public CheckedBinding<CompoundButton> call(CompoundButton view) {
            return new CheckedBinding<>(view);
        }
    });

    /**
     * The TextView check comes first so a TextView passed as a plain View still gets the richer
     * binding; a Button, being a TextView, gets a TextViewBinding, and a CheckBox goes on to a
     * CheckedBinding.
     */
    public static ViewBinding<? extends View> bind(View view) {
        if (TextView.class.isInstance(view)) {
            return bind((TextView) view);
        } else {
            return viewBindings.get(view);
        }
    }

    /**
     * The three caches are separate, so routing a CompoundButton typed as TextView to
     * bind(CompoundButton) keeps it from getting a second, unrelated TextViewBinding alongside its
     * cached CheckedBinding.
     */
    public static TextViewBinding<? extends TextView> bind(TextView view) {
        if (CompoundButton.class.isInstance(view)) {
            return bind((CompoundButton) view);
        } else {
            return textViewBindings.get(view);
        }
    }

    public static CheckedBinding<? extends CompoundButton> bind(CompoundButton view) {
        return compoundButtonBindings.get(view);
    }

    private static final class BindingCache<T extends View, E extends ViewBinding<T>> {

        /**
         * WeakHashMap keys let a view be collected; the values are WeakReferences because a
         * binding holds a strong reference to its view, and a strong value would keep its own key
         * reachable.
         */
        private final Map<T, WeakReference<E>> cache = new WeakHashMap<>();
        private final Func1<T, E> factory;

        private BindingCache(Func1<T, E> factory) {
            this.factory = factory;
        }

        public static <T extends View, E extends ViewBinding<T>> BindingCache<T, E> of(Func1<T, E> factory){
            return new BindingCache<T, E>(factory);
        }

        /**
         * Repeated calls for the same view return the same binding while it is still reachable,
         * so its ObservableValues and click subscription are shared by all callers.
         */
        public final E get(T view) {
            WeakReference<E> ref = cache.get(view);
            E binding = ref == null ? null : ref.get();
            // Reached both for a view never seen before and for one whose binding was already
            // collected; the fresh binding replaces the stale entry.
            if (binding == null) {
                binding = factory.call(view);

                cache.put(view, new WeakReference<>(binding));
            }
            return binding;
        }
    }

    public static class ViewBinding<T extends View> {

        public final ObservableValue<Boolean> enabled = ObservableValue.create(new Action1<Boolean>() {
            @Override
            public void call(Boolean arg) {
                view.setEnabled(arg);
            }
        });

        /**
         * The integer goes straight to setVisibility, so it must be one of View.VISIBLE,
         * View.INVISIBLE or View.GONE.
         */
        public final ObservableValue<Integer> visibility = ObservableValue.create(new Action1<Integer>() {
            @Override
            public void call(Integer value) {
                view.setVisibility(value);
            }
        });

        public final ObservableValue<Boolean> selected = ObservableValue.create(new Action1<Boolean>() {
            @Override
            public void call(Boolean selected) {
                view.setSelected(selected);
            }
        });

        protected final T view;
        /**
         * Holds the composite from the latest onClick; starting with an empty subscription lets
         * the first onClick unsubscribe it without a null check.
         */
        private Subscription subscription = Subscriptions.empty();

        private ViewBinding(T view) {
            this.view = view;
        }

        /**
         * Each call first cancels the previous click subscription, so this binding drives at most
         * one click handler at a time. On every click the Subscription the action returns goes
         * into the SerialSubscription, which unsubscribes the one from the previous click.
         * Unsubscribing the returned composite stops both the click stream and the latest action's
         * work.
         */
        public final Subscription onClick(final Func0<Subscription> action) {
            subscription.unsubscribe();
            // The local shadows the field; the field is only replaced once the new composite is
            // fully assembled.
            final CompositeSubscription subscription = new CompositeSubscription();
            final SerialSubscription serial = new SerialSubscription();
            subscription.add(serial);
            subscription.add(RxView.clicks(view).subscribe(new Action1<Void>() {
                @Override
                public void call(Void empty) {
                    serial.set(action.call());
                }
            }));

            this.subscription = subscription;
            return this.subscription;
        }
    }

    public static class TextViewBinding<T extends TextView> extends ViewBinding<T> {

        public final ObservableValue<CharSequence> text = ObservableValue.create(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence text) {
                view.setText(text);
            }
        });

        public final ObservableValue<CharSequence> hint = ObservableValue.create(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence text) {
                view.setHint(text);
            }
        });

        private TextViewBinding(T view) {
            super(view);
        }
    }

    public static class CheckedBinding<T extends CompoundButton> extends TextViewBinding<T> {

        public final ObservableValue<Boolean> checked = ObservableValue.create(new Action1<Boolean>() {
            @Override
            public void call(Boolean checked) {
                view.setChecked(checked);
            }
        });

        private CheckedBinding(T view) {
            super(view);
        }
    }

}
