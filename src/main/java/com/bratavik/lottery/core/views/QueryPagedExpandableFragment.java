/*
 * Groups paged results into an expandable list whose requests carry filter parameters chosen in a
 * child QueryFilterFragment. On first creation the parameters come from the default query filter
 * for getQueryFilterKey in BaseDataManager's data, and after recreation they come from saved
 * state. When the filter child reports new parameters, they replace the stored ones and the list
 * reloads from the first page. Each paging request is built by createQueryRequest with the current
 * parameters applied.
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
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.models.QueryFilterRetain;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.BasePagingQueryLotteryRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.widgets.holder.ExpandableViewHolderAdapter;

public abstract class QueryPagedExpandableFragment<GROUP_VIEW_HOLDER extends GroupedExpandableFragment.GroupViewHolder<? extends View>, CHILD_VIEW_HOLDER extends ExpandableViewHolderAdapter.ExpandableSimpleViewHolder<? extends View>, ITEM, E extends PagedResults<ITEM>>
        extends GroupedExpandableFragment<GROUP_VIEW_HOLDER, CHILD_VIEW_HOLDER, ITEM, E> implements QueryFilterFragment.QueryFilterCallback {

    private static final String QUERY_PARAMS_KEY = "QUERY_PARAMS";

    /**
     * Stays null when the base data or its query filter is missing, and is then passed on as null.
     */
    private BasicData.QueryParams queryParams;

    /**
     * Set by subclasses and handed to the filter child through getQueryFilterRetains; it is not
     * saved in the instance state.
     */
    private ArrayWrapper<QueryFilterRetain> queryFilterCache;

    @Override
    protected LotteryRequest createRequest() {
        // The base request path uses the same parameterised paging request.
        return createPagingRequest();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when null, so a restored fragment gets back exactly what it had.
        outState.putParcelable(QUERY_PARAMS_KEY, queryParams);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        // With no saved state, this is a fresh start, so the defaults are read from the base data.
        if (savedInstanceState == null) {
            final BasicData data = BaseDataManager.getInstance().getData();
            if (data == null || data.getQueryFilter() == null) {
                return;
            }
            queryParams = data.getQueryFilter().getDefaultQueryParams(getQueryFilterKey());
            return;
        }

        // After recreation the saved value wins over the defaults, which keeps the user's last
        // filter.
        queryParams = savedInstanceState.getParcelable(QUERY_PARAMS_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.core_expandable_list_query, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only on first creation; after recreation the fragment manager restores the child
        // fragment itself.
        if (savedInstanceState == null) {
            final QueryFilterFragment fragment = QueryFilterFragment.newInstance(getQueryFilterKey(), queryParams);
            // commitAllowingStateLoss does not throw if the state has already been saved.
            getChildFragmentManager().beginTransaction()
                    .replace(AppResources.id.core_expandable_list_query_params_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onQueryParamsChanged(BasicData.QueryParams params) {
        this.queryParams = params;
        // reload clears the adapter and fetches the first page with the new parameters.
        reload();
    }

    @Override
    public ArrayWrapper<QueryFilterRetain> getQueryFilterRetains() {
        return queryFilterCache;
    }

    protected void setQueryFilterRetains(ArrayWrapper<QueryFilterRetain> queryFilterRetains) {
        this.queryFilterCache = queryFilterRetains;
    }

    protected abstract BasicData.QueryFilter.Key getQueryFilterKey();

    @Override
    protected final BasePagingLotteryRequest<E, ?> createPagingRequest() {
        return createQueryRequest().setQueryParams(queryParams);
    }

    protected abstract BasePagingQueryLotteryRequest<E, ?> createQueryRequest();

}
