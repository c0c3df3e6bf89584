/*
 * Shows a paged list of information authors and starts loading automatically after the first
 * layout. Pages come from InformationAuthorListRequest and reach the base display through a typed
 * hook. Each InformationAuthorInfo is bound to an InformationAuthorViewModel row through
 * BindingRecyclerAdapter.
 */
package com.bratavik.lottery.member.views.information;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.views.ItemView;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.android.ui.widgets.adapter.SimpleBindingAdapter;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.widgets.holder.BindingRecyclerAdapter;
import com.bratavik.lottery.member.BindingModes;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.avatar.InformationAuthorViewModel;
import com.bratavik.lottery.member.models.InformationAuthorInfo;
import com.bratavik.lottery.member.requests.InformationAuthorListRequest;

public class InformationAuthorListFragment extends ItemView {

    @Override
    protected ObservableListAdapter createAdapter() {
        return createItemAdapter();
    }

    /**
     * The cast relies on createDataSource below, whose request yields PagedResults.
     */
    @Override
    protected void showRefreshResult(PageData pageData) {
        // Hands the page to the typed overload below.
        onResultsLoaded((PagedResults) pageData);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unlike the article list, nothing is checked here, so every new view refreshes once it is
        // laid out.
        autoRefreshOnLayout();
    }

    /**
     * Only forwards to the base display, so a subclass can override it to act on the typed
     * results.
     */
    protected void onResultsLoaded(PagedResults<InformationAuthorInfo> results) {
        super.showRefreshResult(results);
    }

    @Override
    protected Drawable getFirstDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_separator);
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_separator_no_full);
    }

    @Override
    protected PagedRequest<PagedResults<InformationAuthorInfo>> createDataSource() {
        return InformationAuthorListRequest.create();
    }

    /**
     * Rows use the author item layout in alternate binding mode, and createItem builds each row's
     * view model.
     */
    protected SimpleBindingAdapter<InformationAuthorInfo> createItemAdapter() {
        return BindingRecyclerAdapter.create(R.layout.information_author_list_item,
                BindingModes.MODE_ALTERNATE,
                this::createItem,
                null);
    }

    private InformationAuthorViewModel createItem(InformationAuthorInfo authorInfo) {
        return new InformationAuthorViewModel(this,authorInfo);
    }
}
