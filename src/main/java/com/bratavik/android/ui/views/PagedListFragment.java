/*
 * Adds paged loading to RecyclerFragment. A refresh loads the first page and replaces the list, a
 * load-more asks for the page after afterPage and appends it, and a pull in onRefresh asks for the
 * page before beforePage and prepends it. Every request goes through requestPage, which runs the
 * PagedRequest from createDataSource and tracks it in pageSubscriptions until it terminates;
 * reload cancels all of them. Each result passes through an apply step that updates the cursor for
 * its direction and then a show step that updates adapter, footer and predicates. Load events from
 * wrapperAdapter trigger loadMore and reload, and predicates carrying a route target open an
 * activity instead of loading.
 */
package com.bratavik.android.ui.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.models.DataPredicate;
import com.bratavik.android.ui.dialog.LoginService;
import com.bratavik.android.ui.services.RouteResolver;
import com.bratavik.android.ui.widgets.adapter.LoadMoreAdapter;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public abstract class PagedListFragment<VH extends RecyclerView.ViewHolder, ITEM, E extends PageData<ITEM>, ADAPTER extends ObservableListAdapter<VH, ITEM>>
        extends RecyclerFragment<VH, ITEM, E, ADAPTER> {

    /**
     * Holds every request still running, so reload cancels them all.
     */
    private final CompositeSubscription pageSubscriptions = new CompositeSubscription();

    /**
     * Starts empty so onDestroy can unsubscribe even if no view was ever created.
     */
    private Subscription eventSubscription = Subscriptions.empty();

    /**
     * Each paging value comes from the last response in its direction (a refresh sets both) and
     * is null before the first one. A null value turns the matching load direction into a no-op.
     */
    private Integer afterPage;

    private Integer beforePage;

    /**
     * Built lazily from the host activity on the first request unless setErrorAction supplied one.
     */
    private Action1<Throwable> errorAction;

    /**
     * Turned on by loadFirstPage; from then on, a refresh predicate's parameters replace
     * refreshParams.
     */
    private boolean keepRefreshParams;

    /**
     * Turned on by loadMore(DataPredicate); before that, load-more requests send empty parameters.
     */
    private boolean keepLoadMoreParams;

    /**
     * Replaced only when a predicate brings parameters; otherwise the last set is reused, and it
     * stays null until then.
     */
    private HashMap<String, Object> refreshParams;

    private RecyclerView recyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CompositeSubscription subscription = new CompositeSubscription();
        // Kept in eventSubscription so onDestroy can end the adapter listener.
        eventSubscription = subscription;
        subscription.add(wrapperAdapter.getLoadEvents().subscribe(new Action1<LoadMoreAdapter.LoadEvent>() {
            @Override
            public void call(LoadMoreAdapter.LoadEvent event) {
                handleEvent(event);
            }

            public void handleEvent(LoadMoreAdapter.LoadEvent event) {
                // LOAD_NEXT appends the next page; CANCEL_LOADING cancels every running request
                // through reload. Other events are ignored.
                switch (event) {
                    case LOAD_NEXT:
                        loadMore();
                        break;
                    case CANCEL_LOADING:
                        reload();
                        break;
                }
            }
        }));

        // Kept for showPrependResult, which scrolls it.
        recyclerView = (RecyclerView) view.findViewById(UiResources.Ids.bratavik_ui_recycler_view);
    }

    @Override
    public void onDestroy() {
        // Running requests are cancelled before the load-event listener, so no result arrives
        // after destroy.
        reload();
        eventSubscription.unsubscribe();
        super.onDestroy();
    }

    protected abstract PagedRequest<E> createDataSource();

    /**
     * Hook run after each request ends, whether by success or error.
     */
    protected void onRequestCompleted() {
    }

    protected void reload() {
        // clear unsubscribes every tracked request but, unlike unsubscribe, leaves the composite
        // usable for later requests.
        pageSubscriptions.clear();
    }

    private void applyRefresh(E result) {
        afterPage = result.getAfterPage();
        beforePage = result.getBeforePage();
        showRefreshResult(result);
    }

    @Override
    protected void onRefreshAfterLayout() {
        // No direction, page or before cursor asks for the first page; applyRefresh then sets both
        // cursors.
        requestPage(null, null, null, refreshParams, result -> applyRefresh(result));
    }

    protected void refresh() {
        refreshWithPredicate(getEmptyPredicate());
    }

    protected void refreshWithPredicate(DataPredicate predicate) {
        // Example: loadFirstPage with params {k=v} sets keepRefreshParams and copies {k=v}; a
        // later refresh() whose empty predicate has no params keeps sending {k=v}.
        if (keepRefreshParams && predicate != null && predicate.getGetDataParams() != null) {
            refreshParams = new HashMap<>();
            refreshParams.putAll(predicate.getGetDataParams());
        }
        onRefreshAfterLayout();
    }

    protected void loadMore() {
        loadMoreWithPredicate(getLoadMorePredicate());
    }

    protected void loadMoreWithPredicate(DataPredicate predicate) {
        // A null afterPage, either before the first response or after a response without one,
        // makes load-more do nothing.
        if (afterPage == null) return;
        HashMap<String, Object> params = new HashMap<>();
        if (keepLoadMoreParams && predicate != null && predicate.getGetDataParams() != null) {
            params.putAll(predicate.getGetDataParams());
        }
        // loadBeforePage false with afterPage as the page number requests the following page.
        requestPage(false, afterPage, beforePage, params, result -> applyLoadMore(result));
    }

    private void applyLoadMore(E result) {
        // Only afterPage moves; beforePage keeps the value from the refresh or the last prepend.
        afterPage = result.getAfterPage();
        showLoadMoreResult(result);
    }

    @Override
    protected void onRefresh() {
        // Pulling loads the earlier page rather than reloading the first, and does nothing without
        // beforePage; it always sends empty parameters.
        if (beforePage == null) return;
        HashMap<String, Object> params = new HashMap<>();
        requestPage(true, afterPage, beforePage, params, result -> applyPrepend(result));
    }

    private void applyPrepend(E result) {
        // Only beforePage moves, leaving afterPage for appends.
        beforePage = result.getBeforePage();
        showPrependResult(result);
    }

    protected void requestPage(Boolean loadBeforePage, Integer pageNumber, Integer beforePage,
                               HashMap<String, Object> params, Action1<E> action) {
        if (errorAction == null) {
            errorAction = ErrorHandler.createForLoadFailure(getActivity());
        }
        // The holder joins pageSubscriptions before subscribing, so a request that ends during
        // subscribe still finds it there to remove.
        SerialSubscription subscription = new SerialSubscription();
        pageSubscriptions.add(subscription);
        // The stream passes through the state operator, feeds each notification to dataStore, is
        // wrapped by LoginService's login-retry operator, cleans up on termination and finally
        // hands results to handlePage and errors to errorAction.
        subscription.set(createDataSource()
                .setPageNumber(pageNumber)
                .setLoadBeforePage(loadBeforePage)
                .setBeforePage(beforePage)
                .setGetPagedDataParams(params)
                .getPagedData()
                .lift(getStateReference().operator())
                .doOnEach(dataStore)
                .nest()
                .lift(ServiceLocator.get(LoginService.class).<E>wrapWithLoginRetry())
                .doOnTerminate(() -> finishRequest(subscription))
                .subscribe(result -> handlePage(action, result), errorAction));
    }

    /** Ends the request that finished, not one asked for after it. */
    private void finishRequest(SerialSubscription subscription) {
        // CompositeSubscription.remove also unsubscribes the removed holder, and only this
        // request's holder is touched.
        pageSubscriptions.remove(subscription);
        onRequestCompleted();
    }

    @SuppressWarnings("unchecked")
    private void handlePage(Action1 action, E result) {
        // The apply step stores the paging values for its own direction before showing the
        // result, so canLoadMore already sees the new values.
        action.call(result);
    }

    @Override
    protected boolean canLoadMore() {
        // True while an earlier page is known, i.e. beforePage is not null.
        return beforePage != null;
    }

    @CallSuper
    protected void showRefreshResult(E result) {
        // A refresh resets every predicate, the empty tips and the footer, and replaces all items.
        setEmptyPredicate(result.getEmptyPredicate());
        setLoadMorePredicate(result.getLoadMorePredicate());
        setRemoteEmptyTips(result.getEmptyTips());
        wrapperAdapter.setLoadMore(result.isHasMore(), result.getLoadMorePredicate());
        adapter.setItems(result.getRecords());
    }

    @CallSuper
    protected void showLoadMoreResult(E result) {
        // Unlike a refresh, the empty predicate and tips stay as they were; records are appended.
        setLoadMorePredicate(result.getLoadMorePredicate());
        wrapperAdapter.setLoadMoreWithPredicate(result.isHasMore(), result.getLoadMorePredicate());
        adapter.addItems(result.getRecords());
    }

    @CallSuper
    protected void showPrependResult(E result) {
        // An empty earlier page leaves list and scroll position untouched.
        if (!result.getRecords().isEmpty()) {
            adapter.prependItems(result.getRecords());
            // 加载更多到线最上方时保持当前列表的位置
            recyclerView.scrollToPosition(result.getRecords().size());
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(result.getRecords().size() + wrapperAdapter.getHeaderCount(), 0);
            }
        }
    }

    protected void setErrorAction(Action1<Throwable> errorAction) {
        this.errorAction = errorAction;
    }

    protected void loadFromEmptyPredicate() {
        // Loads using the empty predicate held from the last refresh result.
        loadFirstPage(getEmptyPredicate());
    }

    @Override
    protected void loadFirstPage(DataPredicate predicate) {
        // A null predicate does nothing; a route target opens an activity; otherwise parameters
        // are kept from now on and the list refreshes.
        if (predicate == null) return;
        if (predicate.getRouteTarget() != null) {
            startRouteActivity(predicate.getRouteTarget());
        } else {
            keepRefreshParams = true;
            refreshWithPredicate(predicate);
        }
    }

    protected void loadFromLoadMorePredicate() {
        // The predicate may be null; loadMoreWithPredicate then sends empty parameters.
        loadMore(getLoadMorePredicate());
    }

    @Override
    protected void loadMore(DataPredicate predicate) {
        if (predicate != null && predicate.getRouteTarget() != null) {
            startRouteActivity(predicate.getRouteTarget());
        } else {
            keepLoadMoreParams = true;
            loadMoreWithPredicate(predicate);
        }
    }

    private void startRouteActivity(Map<String, Object> map) {
        // A null intent from RouteResolver does nothing; a resolved one goes through
        // BaseFragment.startActivity, so the login gate still applies.
        Intent intent = ServiceLocator.get(RouteResolver.class).resolveIntent(map);
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void reloadData() {
        // Only the items are cleared; afterPage and beforePage keep their values.
        adapter.clearItems();
    }
}
