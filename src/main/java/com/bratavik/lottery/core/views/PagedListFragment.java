/*
 * Adds page-by-page loading to the pull-to-refresh list. loadData requests the first page, and
 * loadNextPage requests the following one using the afterPage cursor from the last successful
 * response. It does nothing when no cursor was given. Page requests run under their own
 * SerialSubscription, so a new page request cancels the one in flight, and cancelLoading cancels
 * both this and the base load.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.AppResources;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.requests.OperatorRetryOnLogin;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public abstract class PagedListFragment<ITEM, E extends PagedResults<ITEM>> extends PullRefreshListFragment<E> {

    /**
     * Setting a new subscription unsubscribes the previous page request.
     */
    private final SerialSubscription pageSubscription = new SerialSubscription();

    private ListView listView;

    /**
     * Cursors taken from the latest successful response; both are null until one arrives.
     */
    private Integer afterPage;

    private Integer beforePage;

    protected Action1 pageErrorAction;

    @Override
    protected LotteryRequest createRequest() {
        // The base request path uses the same paging request as loadPage.
        return createPagingRequest();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(AppResources.id.core_list_content);
    }

    @Override
    protected void cancelLoading() {
        pageSubscription.get().unsubscribe();
        super.cancelLoading();
    }

    @Override
    protected void loadData() {
        // Null index, direction and before-index request the first page. Its result goes to
        // onDataReceived, which replaces what is shown; later pages go to onPageReceived.
        loadPage(null, null, null, new Action1<E>() {
            @Override
            public void call(E data) {
                onDataReceived(data);
            }
        });
    }

    protected void loadNextPage() {
        // afterPage is null before any page has loaded and after a response that gives no next
        // page, and both cases skip the load.
        if (afterPage == null) {
            return;
        }
        // false means the next page after afterPage is wanted, not an earlier one.
        loadPage(false, afterPage, beforePage, new Action1<E>() {
            @Override
            public void call(E data) {
                onPageReceived(data);
            }
        });
    }

    protected void loadPage(Boolean isLoadBeforePage, Integer pageIndex, Integer beforePageIndex, final Action1<E> onSuccess) {
        // Built on first use because it needs the activity, and it is then kept for every later
        // page.
        if (pageErrorAction == null) {
            pageErrorAction = ErrorHandler.createForLoadFailure(getActivity());
        }

        final CompositeSubscription subscription = new CompositeSubscription();
        pageSubscription.set(subscription);

        // The request's state is fed into stateReference, its results and errors into dataCache,
        // and OperatorRetryOnLogin is applied before delivery.
        subscription.add(createPagingRequest().setPageIndex(pageIndex).setIsLoadBeforePage(isLoadBeforePage).setBeforePageIndex(beforePageIndex)
                .asBodyObservable().lift(stateReference.operator()).doOnEach(dataCache).nest().lift(OperatorRetryOnLogin.<E>create())
                .subscribe(new Action1<E>() {

                    @Override
                    public void call(E data) {
                        hasLoaded = true;
                        // The cursors are stored before onSuccess runs, so a callback that calls
                        // loadNextPage already uses the new values.
                        afterPage = data.getAfterPage();
                        beforePage = data.getBeforePage();
                        onSuccess.call(data);
                    }
                }, pageErrorAction));
    }

    protected abstract BasePagingLotteryRequest<E, ?> createPagingRequest();

    public boolean isAtTop() {
        // True when the list is at position 0 and either an empty view is set or the first row's
        // top is not above the list. For example, a first row with top -3 gives false.
        return listView != null
                && listView.getFirstVisiblePosition() == 0
                && (listView.getEmptyView() != null || listView.getChildAt(0) != null && listView.getChildAt(0).getTop() >= 0);
    }

    protected abstract void onPageReceived(E data);
}
