/*
 * Shows items in a grid through a DataListAdapter, with the fragment acting as its item binder and
 * view-holder factory. The adapter is made once in onCreate and outlives individual views. Each
 * onViewCreated attaches it to the new grid and registers a teardown in a composite subscription,
 * which onDestroyView unsubscribes. Received data is converted by the subclass's toItems and
 * handed to the adapter as a whole list.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.widgets.holder.DataListAdapter;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;

import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class ItemGridFragment<T, ITEM, VIEW_HOLDER extends ViewHolder<? extends View>> extends PullRefreshListFragment<T>
        implements ViewHolderAdapter.ItemBinder<VIEW_HOLDER, ITEM>,
        ViewHolderAdapter.ViewHolderFactory<VIEW_HOLDER> {

    /**
     * Built in onCreate, before any view exists, so the same adapter serves every grid this
     * fragment inflates.
     */
    private DataListAdapter<VIEW_HOLDER, ITEM> adapter;
    /**
     * Empty until the first view is created, so onDestroyView can unsubscribe unconditionally.
     */
    private Subscription subscription = Subscriptions.empty();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = DataListAdapter.create(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.core_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final GridView gridView = (GridView) view.findViewById(R.id.core_list_content);
        final CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;

        gridView.setAdapter(adapter);
        if (isItemClickEnabled()) {
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicks are dropped when no adapter is set; otherwise the item at the tapped
                    // position goes to the hook.
                    if (adapter == null) return;
                    ItemGridFragment.this.onItemClick(adapter.getItem(position), position);
                }
            });
        }
        // Detach the adapter and listener once the view goes away
        subscription.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                // A null adapter detaches the old grid from the long-lived adapter's change
                // notifications.
                gridView.setAdapter(null);
                gridView.setOnItemClickListener(null);
            }
        }));
        // Reload is triggered only once the adapter is attached to the grid.
        if (shouldAutoLoad()) {
            reload();
        }
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

    protected boolean isItemClickEnabled() {
        return false;
    }

    protected boolean shouldAutoLoad() {
        return true;
    }

    protected List<ITEM> getItems() {
        return adapter.getItemList();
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
        // Only signals the grid to redraw; resetAdapter is what empties the items.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void resetAdapter() {
        adapter.clear();
    }

    protected abstract List<ITEM> toItems(T data);

    @Override
    protected void onDataReceived(T data) {
        // The subclass turns the raw payload into items, and setItems replaces the adapter's
        // contents with that list.
        setItems(toItems(data));
    }

    public void setItems(List<ITEM> items) {
        adapter.setItems(items);
    }

    /**
     * No-op by default; it is called only when isItemClickEnabled returns true.
     */
    protected void onItemClick(ITEM item, int position) {
    }
}
