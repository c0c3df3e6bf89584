/*
 * Wraps another RecyclerView adapter and adds an optional header row at position 0 and at most one
 * trailing row after the wrapped rows. The trailing row is the loading view while the wrapped
 * adapter is empty and a load is pending in READY or FAILED state. It is the end view while the
 * wrapped adapter has items and hasMore is true, and the two conditions exclude each other.
 * Wrapped change notifications are forwarded with positions shifted by the header count. Binding
 * the trailing end row in READY state without a predicate pushes LOAD_NEXT to subscribers of
 * getLoadEvents.
 */
package com.bratavik.android.ui.widgets.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.models.DataPredicate;
import com.bratavik.android.ui.widgets.holder.BaseViewHolder;
import com.bratavik.android.ui.widgets.stateviews.LoadStateView;

import rx.Observable;
import rx.subjects.PublishSubject;

public class LoadMoreAdapter extends RecyclerView.Adapter {

    /**
     * Reserved view types for the extra rows; a wrapped type equal to one of these would be taken
     * for an extra row.
     */
    private static final int HEADER_VIEW_TYPE = Integer.MIN_VALUE;
    private static final int FOOTER_VIEW_TYPE = Integer.MAX_VALUE;
    private static final int END_VIEW_TYPE = Integer.MAX_VALUE - 1;

    private RecyclerView.Adapter wrappedAdapter;
    private View headerView;

    /**
     * Set by setLoadMore and required for the end row.
     */
    private boolean hasMore;
    /**
     * Set on every state change in setState and cleared by resetLoadState; the loading row needs
     * it.
     */
    private boolean loadPending = false;
    private State loadState = State.READY;
    private DataPredicate predicate;
    /**
     * Hot subject: only subscribers present when an event is emitted receive it.
     */
    private final PublishSubject<LoadEvent> loadEvents = PublishSubject.create();

    /**
     * Created in the field initializer, which runs before the constructor body, so
     * setWrappedAdapter can register it from the constructor.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            LoadMoreAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            // With a header, a change at wrapped position 0 becomes position 1 here.
            LoadMoreAdapter.this.notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            LoadMoreAdapter.this.notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            LoadMoreAdapter.this.notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            int headerCount = getHeaderCount();
            LoadMoreAdapter.this.notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
        }
    };
    private LoadStateView loadingView;
    private LoadStateView endView;

    public LoadMoreAdapter(RecyclerView.Adapter wrappedAdapter, LoadStateView loadingView,
            LoadStateView endView) {
        // Throws on null, so wrappedAdapter is non-null from here on, which getItemCount and the
        // other members rely on.
        setWrappedAdapter(wrappedAdapter);
        this.loadingView = loadingView;
        this.endView = endView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (wrappedAdapter != null) {
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (wrappedAdapter != null) {
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /**
     * A repeated or null state is ignored. notifyDataSetChanged runs only while the wrapped adapter is empty, the
     * only case where the loading row can show.
     */
    public void setState(State state) {
        if (state == null || loadState == state) {
            return;
        }

        loadState = state;
        loadPending = true;
        boolean hasWrappedItems = hasWrappedItems();
        if (!hasWrappedItems) {
            notifyDataSetChanged();
        }
    }

    public void setLoadMore(boolean hasMore, DataPredicate predicate) {
        this.hasMore = hasMore;
        this.predicate = predicate;
    }

    public void setLoadMoreWithPredicate(boolean hasMore, DataPredicate predicate) {
        this.hasMore = hasMore;
        this.predicate = predicate;
    }

    /**
     * With both flags false, neither extra row can show until setState or setLoadMore runs again;
     * no change is notified here.
     */
    public void resetLoadState() {
        loadPending = false;
        hasMore = false;
    }

    public Observable<LoadEvent> getLoadEvents() {
        return loadEvents.asObservable();
    }

    public void setWrappedAdapter(RecyclerView.Adapter adapter) {
        if (adapter == null) {
            throw new NullPointerException("your adapter is null");
        }

        if (wrappedAdapter != null) {
            // The old adapter's rows are announced as removed before its observer is detached, and
            // then the new rows are announced as inserted at the same offset.
            notifyItemRangeRemoved(getHeaderCount(), wrappedAdapter.getItemCount());
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrappedAdapter = adapter;
        wrappedAdapter.registerAdapterDataObserver(dataObserver);
        notifyItemRangeInserted(getHeaderCount(), wrappedAdapter.getItemCount());
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public void setHeaderView(View headerView) {
        if (headerView == null) {
            throw new RuntimeException("header view is null");
        }
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    public boolean isHeaderPosition(int position) {
        return getHeaderCount() > 0 && position == 0;
    }

    @Override
    public int getItemCount() {
        // For example, a header, 5 wrapped rows and the end row give 1 + 5 + 1 = 7.
        return getHeaderCount() + wrappedAdapter.getItemCount() + getExtraCount();
    }

    private boolean hasWrappedItems() {
        return wrappedAdapter.getItemCount() > 0;
    }

    private boolean shouldShowLoading() {
        // The loading row shows only over an empty wrapped list.
        return loadPending && loadingView != null && hasWrappedItems() == false && (loadState
                == State.READY || loadState == State.FAILED);
    }

    private boolean shouldShowEnd() {
        return endView != null && hasWrappedItems() && hasMore;
    }

    private int getExtraCount() {
        return (shouldShowLoading() || shouldShowEnd()) ? 1 : 0;
    }

    private View getExtraView(ViewGroup viewGroup) {
        if (shouldShowLoading()) {
            return loadingView;
        } else if (shouldShowEnd()) {
            return endView;
        }
        return null;
    }

    public boolean isWrappedPosition(int position) {
        // With a header and 5 wrapped rows, positions 1 to 5 are wrapped.
        return getHeaderCount() <= position && position < getHeaderCount() + wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        final int headerCount = getHeaderCount();
        if (position < headerCount) {
            return HEADER_VIEW_TYPE;
        }

        if (isWrappedPosition(position)) {
            return wrappedAdapter.getItemViewType(position - headerCount);
        }

        // Any other position is the trailing row, and its type follows whichever extra view
        // currently applies.
        return shouldShowEnd() ? END_VIEW_TYPE : FOOTER_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW_TYPE) {
            return new FixedViewHolder(headerView);
        }

        if (viewType == FOOTER_VIEW_TYPE || viewType == END_VIEW_TYPE) {
            // Both trailing types use getExtraView, which checks loading first. The returned view
            // is the same instance given to the constructor.
            return new FixedViewHolder(getExtraView(parent));
        }

        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerCount = getHeaderCount();
        // Header positions also take this branch for the full-span layout, but emit no LOAD_NEXT.
        if (position < headerCount || position >= headerCount + wrappedAdapter.getItemCount()) {
            // Each bind of the trailing row emits one event while these conditions hold.
            if (position >= headerCount && shouldShowEnd() && loadState == State.READY && predicate == null) {
                loadEvents.onNext(LoadEvent.LOAD_NEXT);
            }

            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Makes the extra row span all columns in a staggered grid.
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
            return;
        }

        // The wrapped adapter sees positions without the header offset.
        wrappedAdapter.onBindViewHolder(holder, position - headerCount);
    }

    /**
     * Holder around one prebuilt view that is passed in, with no binding of its own.
     */
    public static class FixedViewHolder extends BaseViewHolder {

        public FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    public enum LoadEvent {
        LOAD_NEXT,
        CANCEL_LOADING
    }
}
