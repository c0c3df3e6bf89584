/*
 * Paged list whose PagingListAdapter is built once in onCreate, with the fragment acting as binder
 * and factory. The adapter's state property follows the base class's state reference until
 * onDestroy unbinds it. Each view attaches the adapter, an optional click listener and divider,
 * and a subscription to the adapter's load events that triggers page loads or cancellation.
 * onDestroyView unsubscribes these and detaches the adapter from the list.
 */
package com.bratavik.lottery.core.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.widgets.holder.PagingListAdapter;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;

import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Paged list fragment. The first page replaces the items through onDataReceived, and later pages
 * are appended through onPageReceived. Each result's hasNext flag is handed to the adapter.
 */
public abstract class PagedListFragment2<VIEW_HOLDER extends ViewHolder<? extends View>, ITEM, E extends PagedResults<ITEM>> extends PagedListFragment
        implements ViewHolderAdapter.ItemBinder<VIEW_HOLDER, ITEM>,
        ViewHolderAdapter.ViewHolderFactory<VIEW_HOLDER> {

    /**
     * Created in onCreate and kept across views; its state binding is undone only in onDestroy.
     */
    private PagingListAdapter<VIEW_HOLDER, ITEM> adapter;
    private Subscription subscription = Subscriptions.empty();

    @Override
    protected void onDataReceived(Object data) {
        // The raw payload is expected to be the first page's results of type E.
        applyResults((E) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = PagingListAdapter.create(this, this);
        // Bound at fragment creation so the adapter's state spans every view; onDestroy releases
        // the binding.
        adapter.stateProperty.bind(stateReference.replayLast());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.core_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ListView listView = (ListView) view.findViewById(R.id.core_list_content);
        final CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;

        listView.setAdapter(adapter);
        if (isItemClickEnabled()) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (adapter == null) return;
                    // The list's position counts its header rows; the adapter's does not.
                    position -= listView.getHeaderViewsCount();
                    // For example, with one header row, a tap on list position 3 reads adapter
                    // item 2, and that adjusted index is what onItemClick receives.
                    PagedListFragment2.this.onItemClick(adapter.getItem(position), position);
                }
            });
        }
        // A null divider keeps whatever the layout defines.
        if (getDivider() != null) {
            listView.setDivider(getDivider());
        }
        // Detach the adapter and listener once the view goes away
        subscription.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                listView.setAdapter(null);
                listView.setOnItemClickListener(null);
            }
        }));

        // Added to the view's composite so load events stop reaching the fragment once the view is
        // destroyed.
        subscription.add(adapter.loadNextEvents().subscribe(new Action1<PagingListAdapter.LoadAction>() {
            @Override
            public void call(PagingListAdapter.LoadAction action) {
                handleLoadState(action);
            }

            public void handleLoadState(PagingListAdapter.LoadAction action) {
                // Actions other than these two are ignored.
                switch (action) {
                    case LOAD_NEXT:
                        // LOAD_NEXT from the adapter is routed to loadNextPage.
                        loadNextPage();
                        break;
                    case CANCEL_LOADING:
                        cancelLoading();
                        break;
                }
            }
        }));
        if (shouldAutoLoad()) {
            reload();
        }
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

    protected Drawable getDivider() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Releases the state binding made in onCreate before the base class finishes destruction.
        adapter.stateProperty.unbind();
        super.onDestroy();
    }

    protected boolean isItemClickEnabled() {
        return false;
    }

    protected boolean shouldAutoLoad() {
        return true;
    }

    protected List<ITEM> getItems() {
        return adapter.getItems();
    }

    protected ITEM getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    protected int getItemCount() {
        return adapter.size();
    }

    @Override
    protected void clearData() {
        // Redraw only; resetAdapter is what clears the items.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void resetAdapter() {
        adapter.clear();
    }

    protected void applyResults(E results) {
        // The first page replaces the items, and its hasNext flag tells the adapter whether more
        // pages exist.
        adapter.setItems(results.getRecords(), results.isHasNext());
    }

    @Override
    protected void onPageReceived(PagedResults results) {
        // Later pages are appended, and their hasNext flag updates whether further loads are
        // offered.
        adapter.appendItems(results.getRecords(), results.isHasNext());
    }

    /**
     * Empty default; it runs only when isItemClickEnabled returns true.
     */
    protected void onItemClick(ITEM item, int position) {
    }
}
