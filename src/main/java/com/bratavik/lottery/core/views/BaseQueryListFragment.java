/*
 * Shows a paged result list narrowed by query parameters chosen in an embedded QueryFilterFragment
 * child. On a fresh start the parameters are the BaseDataManager defaults for the subclass's
 * getQueryKey(); after recreation they come from saved state. The child reports each change
 * through onQueryParamsChanged, which stores the parameters and reloads. Every page request is
 * built by the subclass's createQueryRequest with the current parameters applied. Retains set with
 * setQueryFilterRetains are what the child reads to limit the options it lists.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.AppResources;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.BasicData.QueryParams;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.models.QueryFilterRetain;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.BasePagingQueryLotteryRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;

public abstract class BaseQueryListFragment<VIEW_HOLDER extends ViewHolderAdapter.SimpleViewHolder<? extends View>, ITEM, E extends PagedResults<ITEM>>
        extends PagedListFragment2<VIEW_HOLDER, ITEM, E> implements QueryFilterFragment.QueryFilterCallback {

    private static final String QUERY_PARAMS_KEY = "QUERY_PARAMS";
    /**
     * Stays null when no basic data or query filter is loaded, in which case null is passed on to
     * setQueryParams.
     */
    private QueryParams         queryParams;
    /**
     * Null until setQueryFilterRetains is called; the child treats null or empty as no restriction
     * and lists every value.
     */
    private ArrayWrapper<QueryFilterRetain> retainHolder;

    @Override
    protected LotteryRequest createRequest() {
        // Routing through createPagingRequest means every load carries the current query
        // parameters.
        return createPagingRequest();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the parameters lets recreation keep the user's selection instead of falling back
        // to the defaults.
        outState.putParcelable(QUERY_PARAMS_KEY, queryParams);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle argument) {
        super.restoreState(savedInstanceState, argument);
        if (savedInstanceState == null) {
            BasicData basicData = BaseDataManager.getInstance().getData();
            if (basicData != null && basicData.getQueryFilter() != null) {
                queryParams = basicData.getQueryFilter().getDefaultQueryParams(getQueryKey());
            }
        } else {
            queryParams = savedInstanceState.getParcelable(QUERY_PARAMS_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.Layout.core_list_query, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After recreation the child fragment manager restores the filter fragment with its own
        // saved parameters, so it is only added on first creation.
        if (savedInstanceState == null) {
            QueryFilterFragment filterFragment = QueryFilterFragment.newInstance(getQueryKey(), queryParams);
            // Allows the commit even if the state has already been saved, accepting that this
            // transaction may be lost.
            getChildFragmentManager().beginTransaction().replace(AppResources.Id.core_ist_query_params_container, filterFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onQueryParamsChanged(QueryParams params) {
        // The child passes its own currentParams object here, so both fragments hold the same
        // instance.
        queryParams = params;
        reload();
    }

    @Override
    public ArrayWrapper<QueryFilterRetain> getQueryFilterRetains() {
        return retainHolder;
    }

    protected void setQueryFilterRetains(ArrayWrapper<QueryFilterRetain> retain) {
        retainHolder = retain;
    }

    /**
     * The key selects both the default parameters here and the filter items shown by the child.
     */
    protected abstract BasicData.QueryFilter.Key getQueryKey();

    @Override
    protected final BasePagingLotteryRequest<E, ?> createPagingRequest() {
        // Final so no subclass request skips the query parameters; the subclass builds the request
        // and the current parameters are chained onto it.
        return createQueryRequest().setQueryParams(queryParams);
    }

    protected abstract BasePagingQueryLotteryRequest<E, ?> createQueryRequest();
}
