/*
 * Base fragment for a pull-to-refresh RecyclerView list driven by a state stream. onAttach reads
 * dividers and state-view layouts from a theme style. onViewCreated builds the layout manager and
 * the subclass adapter, gives the adapter an empty ObservableArrayList, and wraps it in a
 * LoadMoreAdapter with the load-state and load-more views. It then adds the item decorations and
 * sets up the pull handler. States from stateReference go to both state views and to
 * onStateChanged, and errors from dataStore go to both state views. Every binding joins one
 * CompositeSubscription, which onDestroyView releases. Subclasses supply the adapter and the load,
 * refresh and reload methods; retries go back through pullView.autoRefresh.
 */
package com.bratavik.android.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.databinding.ObservableArrayList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.reactive.ResultSubject;
import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.dialog.EmptyStateService;
import com.bratavik.android.ui.models.DataPredicate;
import com.bratavik.android.ui.widgets.ptr.PtrClassicFrameLayout;
import com.bratavik.android.ui.widgets.ptr.PtrFrameLayout;
import com.bratavik.android.ui.widgets.ptr.PtrDefaultHandler;
import com.bratavik.android.ui.widgets.ptr.PtrHandler;
import com.bratavik.android.ui.widgets.adapter.LoadMoreAdapter;
import com.bratavik.android.ui.widgets.adapter.ObservableListAdapter;
import com.bratavik.android.ui.widgets.decoration.HeaderDividerDecoration;
import com.bratavik.android.ui.widgets.stateviews.LoadStateView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class RecyclerFragment<VH extends RecyclerView.ViewHolder, ITEM, E, ADAPTER extends ObservableListAdapter<VH, ITEM>> extends BaseFragment {

    /**
     * Starts empty so onDestroyView can unsubscribe even if onViewCreated never ran.
     */
    private Subscription subscription = Subscriptions.empty();

    private Drawable itemDivider;

    private Drawable firstDivider;

    private Drawable lastDivider;

    private int loadStateLayoutId;

    private int loadMoreStateLayoutId;

    private DataPredicate emptyPredicate;

    private DataPredicate loadMorePredicate;

    /**
     * Its errors() stream is bound to both the load-state view and the load-more view.
     */
    protected final ResultSubject<E> dataStore = ResultSubject.createReplay();

    /**
     * Its replayLast stream is subscribed three times: by the two state views and by
     * onStateChanged.
     */
    private final State.Reference stateReference = State.Reference.create();

    protected RecyclerView.LayoutManager layoutManager;

    protected ADAPTER adapter;

    protected LoadMoreAdapter wrapperAdapter;

    private PtrClassicFrameLayout pullView;

    private LoadStateView loadStateView;

    private LoadStateView loadMoreStateView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Resources.Theme theme = context.getTheme();
        if (theme == null) {
            return;
        }

        TypedArray array = theme.obtainStyledAttributes(UiResources.styleable.Bratavik_Theme_RecyclerFragment);

        if (array == null) {
            return;
        }

        // The theme attribute names a style resource; if it is absent, the dividers stay null and
        // the layout ids stay 0.
        final int style = array.getResourceId(UiResources.styleable.Bratavik_Theme_RecyclerFragment_recyclerFragmentStyle, 0);
        if (style == 0) {
            array.recycle();
            return;
        }

        TypedArray styleArray = theme.obtainStyledAttributes(style, UiResources.styleable.Bratavik_RecyclerFragment);
        if (styleArray == null) {
            return;
        }

        itemDivider = styleArray.getDrawable(UiResources.styleable.Bratavik_RecyclerFragment_recyclerFragmentItemDivider);
        firstDivider = styleArray.getDrawable(UiResources.styleable.Bratavik_RecyclerFragment_recyclerFragmentFirstDivider);
        lastDivider = styleArray.getDrawable(UiResources.styleable.Bratavik_RecyclerFragment_recyclerFragmentLastDivider);
        loadStateLayoutId = styleArray.getResourceId(UiResources.styleable.Bratavik_RecyclerFragment_recyclerFragmentLoadStateLayout, 0);
        loadMoreStateLayoutId = styleArray.getResourceId(UiResources.styleable.Bratavik_RecyclerFragment_recyclerFragmentLoadMoreStateLayout, 0);

        array.recycle();
        styleArray.recycle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(UiResources.layout.bratavik_ui_recycler, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pullView = (PtrClassicFrameLayout) view.findViewById(UiResources.id.bratavik_ui_recycler_pull_view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(UiResources.id.bratavik_ui_recycler_view);

        // The composite is assigned to subscription before anything is added, so every binding
        // below is released in onDestroyView.
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);


        // Inflated with the RecyclerView as parent but not attached; the LoadMoreAdapter receives
        // it below.
        loadStateView = createLoadStateView(recyclerView);
        loadStateView.setEmptyTips(getEmptyTips());
        compositeSubscription.add(loadStateView.stateSubject.bind(getStateReference().replayLast()));
        compositeSubscription.add(loadStateView.errorSubject.bind(dataStore.errors()));
        // A retry from the load-state view goes through autoRefresh, so it shows the pull-view
        // refresh and reaches the subclass via onRefreshBegin.
        loadStateView.setOnReloadListener(() -> reload());
        loadStateView.setOnEmptyOperate(p -> onEmptyOperate(p));

        loadMoreStateView = createLoadMoreStateView(recyclerView);
        compositeSubscription.add(loadMoreStateView.stateSubject.bind(getStateReference().replayLast()));
        compositeSubscription.add(loadMoreStateView.errorSubject.bind(dataStore.errors()));
        loadMoreStateView.setOnLoadMoreOperate(p -> onLoadMoreOperate(p));

        adapter = createAdapter();
        onAdapterCreated(adapter);
        // The empty list is set after the onAdapterCreated hook, so the hook sees the adapter
        // before it has items.
        adapter.setObservableItems(new ObservableArrayList<ITEM>());

        // The RecyclerView sees this wrapper, so view positions include the header and state rows,
        // not just adapter items.
        wrapperAdapter = new LoadMoreAdapter(adapter, loadStateView, loadMoreStateView);
        recyclerView.setAdapter(wrapperAdapter);

        recyclerView.setItemAnimator(createItemAnimator());

        ArrayWrapper<RecyclerView.ItemDecoration> decorations = getItemDecorations();

        // A null or empty decoration list adds nothing.
        if (!ArrayWrapper.isNullOrEmpty(decorations)) {
            for (RecyclerView.ItemDecoration itemDecoration : decorations) {
                recyclerView.addItemDecoration(itemDecoration);
            }
        }

        // The handler is set only when the layout contains a pull view.
        if (pullView != null) {
            // Keying by class name keeps a separate last-update time for each subclass.
            pullView.setLastUpdateTimeKey(getClass().getName());
            pullView.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Refresh is allowed only when canRefresh is true and PtrDefaultHandler
                    // reports that the content can be pulled down.
                    return RecyclerFragment.this.canRefresh() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }

                @Override
                public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                    // Load more is allowed only when canLoadMore is true, which is false by
                    // default, and the content cannot scroll further down.
                    return RecyclerFragment.this.canLoadMore() && !content.canScrollVertically(1);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Depending on pullView.isLoadingMore(), the refresh runs now through onRefresh, or it is
                    // posted so that onRefreshAfterLayout runs from the message queue later.
                    if (pullView.isLoadingMore()) {
                        onRefresh();
                    } else {
                        pullView.post(() ->  refreshAfterLayout());
                    }
                }

                private void refreshAfterLayout() {
                    onRefreshAfterLayout();
                }
            });
        }

        // Subscribed after wrapperAdapter is assigned, because onStateChanged dereferences it.
        compositeSubscription.add(stateReference.replayLast().subscribe(state -> onStateChanged(state)));
    }

    private void reload() {

        this.autoRefresh();
    }

    private void onEmptyOperate(DataPredicate predicate) {
        loadFirstPage(predicate);
    }

    private void onLoadMoreOperate(DataPredicate predicate) {
        loadMore(predicate);
    }

    /**
     * Every state is passed to the wrapper adapter. READY and FAILED also call pullView.refreshComplete(), but
     * only when a pull view exists.
     */
    private void onStateChanged(State state) {
        wrapperAdapter.setState(state);
        switch (state) {
            case READY:
            case FAILED:
                if(pullView != null) {
                    pullView.refreshComplete();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Bindings are dropped before the view hierarchy is destroyed, so no state or error
        // reaches the old views.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    public State.Reference getStateReference() {
        return stateReference;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    protected RecyclerView.ItemAnimator createItemAnimator() {
        return new DefaultItemAnimator();
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return  new HeaderDividerDecoration(
                LinearLayoutManager.VERTICAL,
                wrapperAdapter,
                adapter,
                getItemDivider(),
                getFirstDivider(),
                getLastDivider());
    }

    /**
     * createItemDecoration is called twice, once for the null check and once for the array, so an
     * override that builds a new decoration each time creates two and only the second is used.
     */
    protected ArrayWrapper<RecyclerView.ItemDecoration> getItemDecorations() {
        return createItemDecoration() == null ? null : ArrayWrapper.of(new RecyclerView.ItemDecoration[]{createItemDecoration()});
    }

    protected Drawable getItemDivider() {
        return this.itemDivider;
    }

    protected Drawable getFirstDivider() {
        return this.firstDivider;
    }

    protected Drawable getLastDivider() {
        return this.lastDivider;
    }

    /**
     * Called once per onViewCreated; the result is wrapped and never shown to the RecyclerView
     * directly.
     */
    protected abstract ADAPTER createAdapter();

    protected void onAdapterCreated(ADAPTER adapter) {
    }

    protected LoadStateView createLoadStateView(ViewGroup parent) {
        return (LoadStateView) LayoutInflater.from(getActivity()).inflate(loadStateLayoutId, parent, false);
    }

    protected LoadStateView createLoadMoreStateView(ViewGroup parent) {
        return (LoadStateView) LayoutInflater.from(getActivity()).inflate(loadMoreStateLayoutId, parent, false);
    }

    protected void addHeaderView(View view) {
        wrapperAdapter.setHeaderView(view);
    }

    protected void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    protected CharSequence getEmptyTips() {
        return ServiceLocator.get(EmptyStateService.class).getEmptyText();
    }

    /**
     * The wrapper's load state is reset before the subclass reloads, so the state views start
     * again.
     */
    protected void refreshData() {
        wrapperAdapter.resetLoadState();
        reloadData();
    }

    protected void refreshDataAndAutoRefresh() {
        refreshData();
        pullView.autoRefresh();
    }

    protected void autoRefresh() {
        pullView.autoRefresh();
    }

    /**
     * The listener stays registered; the flag makes every layout pass after the first return at
     * once, so autoRefresh runs once.
     */
    protected void autoRefreshOnLayout() {
        pullView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Only the first layout pass triggers the call.
            boolean called = false;

            @Override
            public void onGlobalLayout() {
                if(called) {
                    return;
                }
                called = true;
                pullView.autoRefresh();
            }
        });
    }

    protected void notifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    protected abstract void loadFirstPage(DataPredicate predicate);

    protected abstract void loadMore(DataPredicate predicate);

    protected abstract void onRefreshAfterLayout();

    protected abstract void onRefresh();

    protected abstract void reloadData();

    /**
     * Load-more pulls stay disabled unless a subclass overrides this.
     */
    protected boolean canLoadMore() {
        return false;
    }

    protected boolean canRefresh() {
        return true;
    }

    protected DataPredicate getEmptyPredicate() {
        return emptyPredicate;
    }

    /**
     * Forwards to loadStateView, so this works only after onViewCreated has created that view.
     */
    protected void setEmptyPredicate(DataPredicate emptyPredicate) {
        this.emptyPredicate = emptyPredicate;
        this.loadStateView.setEmptyPredicate(emptyPredicate);
    }

    public DataPredicate getLoadMorePredicate() {
        return loadMorePredicate;
    }

    /**
     * Forwards to loadMoreStateView, which exists only after onViewCreated.
     */
    public void setLoadMorePredicate(DataPredicate loadMorePredicate) {
        this.loadMorePredicate = loadMorePredicate;
        this.loadMoreStateView.setLoadMorePredicate(loadMorePredicate);
    }

    protected void setRemoteEmptyTips(String tips) {
        loadStateView.setRemoteEmptyTips(tips);
    }
}
