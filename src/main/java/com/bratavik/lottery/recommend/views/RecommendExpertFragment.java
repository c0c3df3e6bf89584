/*
 * Lists experts page by page, fetched through RecommendExpertListRequest and shown as one
 * RecommendExpertViewModel per row in recommend_expert_item. On attach it looks up a Predicate
 * from the parent fragment. canRefresh then lets the automatic refresh started in onViewCreated
 * run only while that provider is absent or reports ready. The header gets a back button that
 * closes the screen and an image button that opens the RecommendMain page and then closes this
 * one.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageButton;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.paging.PagedRequest;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.android.ui.views.ItemView;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.android.ui.widgets.adapter.SimpleBindingAdapter;
import com.bratavik.lottery.core.callbacks.Predicate;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.popup.RouteIntentFactory;
import com.bratavik.lottery.core.widgets.holder.BindingRecyclerAdapter;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.models.RecommendExpertInfo;
import com.bratavik.lottery.recommend.requests.RecommendExpertListRequest;
import com.bratavik.lottery.recommend.viewmodel.RecommendExpertViewModel;

import java.util.Map;

public class RecommendExpertFragment extends ItemView implements ViewFactory {
    /**
     * Looked up on attach and cleared on detach, so it is consulted only while the fragment is
     * attached.
     */
    private Predicate parentProvider;

    @Override
    protected ObservableListAdapter createAdapter() {
        return createExpertAdapter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentProvider = TypeUtil.getInstance(Predicate.class, getParentFragment());
    }

    @Override
    public void onDetach() {
        parentProvider = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        autoRefreshOnLayout();
    }

    @Override
    protected boolean canRefresh() {
        // With no provider, refresh is always allowed; otherwise it waits until isReady returns
        // true.
        return parentProvider == null || parentProvider.isReady();
    }

    @Override
    protected PagedRequest<PagedResults<RecommendExpertInfo>> createDataSource() {
        return RecommendExpertListRequest.create();
    }

    private void close() {
        finish();
    }

    @Override
    public View createContentView(Context context) {
        return PopupMenus.createBackButton(context, this::close);
    }

    @Override
    public View createPlaceholderView(Context context) {
        ImageButton button = (ImageButton) PopupMenus.createImageButton(context);
        button.setImageResource(R.mipmap.recommend_ic_recommend);
        button.setOnClickListener(this::onHomeClick);
        return button;
    }

    private void onHomeClick(View view) {
        // Starts the main recommend page with no extra parameters, then finishes this screen.
        startActivity(RouteIntentFactory.createPageIntent((Map) null, "RecommendMain"));
        finish();
    }

    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), R.drawable.core_list_separator_no_full);
    }

    protected SimpleBindingAdapter<RecommendExpertInfo> createExpertAdapter() {
        // Each row's view model is built from its item and this fragment and set on the
        // BR.viewModel variable of recommend_expert_item.
        return BindingRecyclerAdapter.create(R.layout.recommend_expert_item, BR.viewModel, this::createExpertItem, null);
    }

    private RecommendExpertViewModel createExpertItem(RecommendExpertInfo expertInfo) {
        return new RecommendExpertViewModel(this, expertInfo);
    }
}
