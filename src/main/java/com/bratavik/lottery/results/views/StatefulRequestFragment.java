/*
 * Base for fragments that load one request result of type T and show the load, empty and error
 * states in an optional state view. load runs createRequest through the stateReference operator,
 * which drives the state, then through dataHolder, which records values and errors, then through
 * login retry, and finally calls the given action. requestSubscription is a SerialSubscription, so
 * starting a new load cancels the previous one. The state view bindings live in viewSubscription
 * and end with the view. Subclasses supply the request, the data handler, the empty tips and
 * clearData.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.view.View;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.reactive.ResultSubject;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.widgets.stateviews.StateView;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.requests.OperatorRetryOnLogin;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.stateviews.SimpleLoadStateView;
import com.bratavik.lottery.results.ResultResources;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public abstract class StatefulRequestFragment<T> extends BaseLotteryFragment {

    protected State.Reference stateReference = State.Reference.create();

    private SimpleLoadStateView stateView;

    /**
     * Starts as an empty subscription, so onDestroyView can unsubscribe safely even when the
     * layout has no state view.
     */
    private Subscription viewSubscription = Subscriptions.empty();

    private final SerialSubscription requestSubscription = new SerialSubscription();

    /**
     * A replay subject. The state view's error binding receives the errors recorded by doOnEach in
     * load.
     */
    protected final ResultSubject<T> dataHolder = ResultSubject.createReplay();

    protected Action1 errorAction;

    /**
     * Becomes true when data first arrives and goes back to false on reload.
     */
    protected boolean loaded = false;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stateView = (SimpleLoadStateView) view.findViewById(ResultResources.Id.core_loading_state);

        // A layout without core_loading_state gets no state UI, but loading still works.
        if (stateView != null) {
            stateView.setEmptyTips(getEmptyTips());
            stateView.setOnReloadListener(new StateView.OnReloadListener() {
                @Override
                public void onReload() {
                    loadData();
                }
            });

            CompositeSubscription subscription = new CompositeSubscription();
            viewSubscription = subscription;

            subscription.add(Subscriptions.create(new Action0() {

                @Override
                public void call() {
                    // Clears the reload listener when the view is destroyed, so the retained state
                    // view cannot call loadData afterwards.
                    stateView.setOnReloadListener(null);
                }
            }));

            subscription.add(stateView.stateSubject.bind(stateReference.replayLast()));

            subscription.add(stateView.errorSubject.bind(dataHolder.errors()));


            subscription.add(this.stateReference.replayLast().subscribe(new Action1<State>() {
                @Override
                public void call(State state) {
                    stateView.setState(state);
                    // The state view is hidden only in READY and shown in every other state.
                    stateView.setVisibility(State.READY.equals(state) ? View.GONE : View.VISIBLE);
                }
            }));
        }
    }


    @Override
    public void onDestroyView() {
        viewSubscription.unsubscribe();
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        // The request is cancelled in onDestroy, not onDestroyView, so an in-flight request
        // survives a view recreation.
        cancelLoading();
        super.onDestroy();
    }

    /**
     * Once a SerialSubscription is unsubscribed, any later set() unsubscribes the new subscription
     * at once, so loads started after this call are cancelled immediately.
     */
    protected void cancelLoading() {
        requestSubscription.unsubscribe();
    }

    protected void reload() {
        // Data is cleared before the new request starts, so a reload never shows the old data.
        loaded = false;
        clearData();
        loadData();
    }

    protected void loadData() {
        load(new Action1<T>() {
            @Override
            public void call(T data) {
                onDataLoaded(data);
            }
        });
    }


    protected abstract void onDataLoaded(T data);

    protected abstract CharSequence getEmptyTips();

    protected abstract void clearData();

    protected void load(final Action1<T> loadAction) {
        // The error handler is built lazily on the first load, which needs getActivity to be
        // non-null then, and is reused for later loads.
        if (this.errorAction == null) {
            this.errorAction = ErrorHandler.createForLoadFailure(getActivity());
        }

        CompositeSubscription subscription = new CompositeSubscription();
        requestSubscription.set(subscription);

        // Setting the new composite into requestSubscription cancels any earlier request. Errors
        // that get past the login retry go to errorAction.
        subscription.add(createRequest().asBodyObservable()
                .lift(this.stateReference.operator())
                .doOnEach(dataHolder)
                .nest()
                .lift(OperatorRetryOnLogin.create())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T data) {
                        // loaded is set before the action runs, so the action already sees the
                        // fragment as loaded.
                        loaded = true;
                        loadAction.call(data);
                    }
                }, this.errorAction));
    }

    protected abstract LotteryRequest<T> createRequest();
}
