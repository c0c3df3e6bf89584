/*
 * Base for list screens that load through one request, show its progress in a state view and
 * refresh on pull-down. onViewCreated wires the optional state view and pull layout to the shared
 * stateReference and dataCache, and both the pull handler and the state view's reload call
 * loadData. request builds the subclass request, feeds its state into stateReference and its
 * results and errors into dataCache, and runs it under loadSubscription so that a new load cancels
 * the previous one. A running pull is finished when the state reaches READY or FAILED.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.reactive.ResultSubject;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.AppResources;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.requests.OperatorRetryOnLogin;
import com.bratavik.android.ui.widgets.stateviews.StateView;
import com.bratavik.lottery.core.widgets.stateviews.SimpleLoadStateView;
import com.bratavik.android.ui.widgets.ptr.PtrClassicFrameLayout;
import com.bratavik.android.ui.widgets.ptr.PtrDefaultHandler;
import com.bratavik.android.ui.widgets.ptr.PtrFrameLayout;
import com.bratavik.android.ui.widgets.ptr.PtrHandler;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public abstract class PullRefreshListFragment<T> extends BaseLotteryFragment {

    /**
     * Null when the layout has no state view; onViewCreated checks for this, but showLoadingState
     * does not.
     */
    protected SimpleLoadStateView stateView;

    protected PtrClassicFrameLayout ptrLayout;

    /**
     * Created with the fragment, so load state outlives the view and is shared with subclasses and
     * adapters.
     */
    protected State.Reference stateReference = State.Reference.create();

    private Subscription subscription = Subscriptions.empty();

    /**
     * Holds the current load; setting a new one unsubscribes the previous load.
     */
    private final SerialSubscription loadSubscription = new SerialSubscription();

    /**
     * When left null, loadData passes null and request falls back to a default load-failure
     * handler.
     */
    protected Action1 errorAction;

    protected final ResultSubject<T> dataCache = ResultSubject.createReplay();

    /**
     * Set after a successful response and cleared by reload; pull-to-refresh stays disabled while
     * it is false.
     */
    protected boolean hasLoaded = false;

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must exist when a state view is present, because it becomes the list's empty view.
        final AbsListView listView = (AbsListView) view.findViewById(AppResources.id.core_list_content);
        stateView = (SimpleLoadStateView) view.findViewById(AppResources.id.core_loading_state);

        ptrLayout = (PtrClassicFrameLayout) view.findViewById(AppResources.id.core_list_pull);

        final CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;

        if (stateView != null) {
            stateView.setEmptyTips(getEmptyTips());
            listView.setEmptyView(stateView);
            stateView.setOnReloadListener(new StateView.OnReloadListener() {
                @Override
                public void onReload() {
                    loadData();
                }
            });

            // Undoes the empty view and reload wiring when the composite is unsubscribed in
            // onDestroyView.
            subscription.add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    listView.setEmptyView(null);
                    stateView.setOnReloadListener(null);
                }
            }));

            // The state view follows the load state and shows errors recorded in dataCache.
            subscription.add(stateView.stateSubject.bind(stateReference.replayLast()));
            subscription.add(stateView.errorSubject.bind(dataCache.errors()));
        }

        if (ptrLayout != null) {
            // The class name is the key, so each screen subclass keeps its own last-update time.
            ptrLayout.setLastUpdateTimeKey(getClass().getName());
            ptrLayout.setPtrHandler(new PtrHandler() {

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull is refused until a load has succeeded with at least one item. For
                    // example, an empty first result gives a count of 0, which leaves only the
                    // state view's reload.
                    return canPullToRefresh() && hasLoaded && getItemCount() > 0
                            && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Posted to the layout's queue, so loading starts after onRefreshBegin
                    // returns.
                    ptrLayout.post(new Runnable() {

                        @Override
                        public void run() {
                            loadData();
                        }
                    });
                }
            });
        }

        subscription.add(stateReference.replayLast().subscribe(new Action1<State>() {

            @Override
            public void call(State state) {
                switch (state) {
                    case READY:
                    case FAILED:
                        // Only READY and FAILED end the pull animation; other states leave it
                        // running.
                        if (ptrLayout != null && ptrLayout.isRefreshing()) {
                            ptrLayout.refreshComplete();
                        }
                        break;
                    default:
                        break;
                }

            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Releases the view wiring but not the load, which keeps running until onDestroy.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        cancelLoading();
        super.onDestroy();
    }

    protected void showLoadingState() {
        // Throws if the layout has no state view.
        stateView.setState(State.PENDING);
    }

    protected void cancelLoading() {
        // Swapping in an empty subscription unsubscribes the running load.
        loadSubscription.set(Subscriptions.empty());
    }

    protected void reload() {
        // Cleared before the adapter is reset, so pull-to-refresh stays off until new data
        // arrives.
        hasLoaded = false;
        resetAdapter();
        loadData();
    }

    protected abstract int getItemCount();

    protected abstract void resetAdapter();

    protected abstract void clearData();

    protected abstract CharSequence getEmptyTips();

    protected boolean canPullToRefresh() {
        return true;
    }

    protected void loadData() {
        request(new Action1<T>() {
            @Override
            public void call(T data) {
                onDataReceived(data);
            }
        }, errorAction);
    }

    protected void load(Action1<T> onSuccess) {
        // With null, request creates the default load-failure handler rather than using
        // errorAction.
        request(onSuccess, null);
    }

    protected void request(final Action1<T> onSuccess, Action1 onError) {
        if (onError == null) {
            // Created per call when no handler is given, so it needs the fragment to be attached.
            onError = ErrorHandler.createForLoadFailure(getActivity());
        }

        final CompositeSubscription subscription = new CompositeSubscription();
        loadSubscription.set(subscription);

        subscription.add(createRequest().asBodyObservable().lift(stateReference.operator()).doOnEach(dataCache).nest()
                .lift(OperatorRetryOnLogin.<T>create()).subscribe(new Action1<T>() {

                    @Override
                    public void call(T data) {
                        // Set before onSuccess, so the callback and later pull checks already see
                        // the data as loaded.
                        hasLoaded = true;
                        onSuccess.call(data);
                    }
                }, onError));
    }

    protected abstract void onDataReceived(T data);

    protected abstract LotteryRequest<T> createRequest();
}
