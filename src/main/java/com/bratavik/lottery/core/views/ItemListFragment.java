/*
 * Shows items in a vertical list through a DataListAdapter for which the fragment is both item
 * binder and view-holder factory. The adapter is created once in onCreate and survives view
 * re-creation. Each onViewCreated binds it to the fresh ListView and records a teardown in a
 * composite subscription, which onDestroyView unsubscribes. Incoming data passes through the
 * subclass's toItems before replacing the adapter's items.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.widgets.holder.DataListAdapter;
import com.bratavik.lottery.core.widgets.holder.ViewHolder;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;

import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class ItemListFragment<T, ITEM, VIEW_HOLDER extends ViewHolder<? extends View>> extends PullRefreshListFragment<T>
        implements ViewHolderAdapter.ItemBinder<VIEW_HOLDER, ITEM>,
        ViewHolderAdapter.ViewHolderFactory<VIEW_HOLDER> {

    /**
     * Fragment-lifetime adapter; the accessors below work as soon as onCreate has run.
     */
    private DataListAdapter<VIEW_HOLDER, ITEM> adapter;
    /**
     * Initially empty so unsubscribing in onDestroyView never depends on onViewCreated having run.
     */
    private Subscription subscription = Subscriptions.empty();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = DataListAdapter.create(this, this);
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
                    // Without an adapter the tap is ignored; otherwise the position is used
                    // directly as the item index.
                    if (adapter == null) return;
                    ItemListFragment.this.onItemClick(adapter.getItem(position), position);
                }
            });
        }
        // Detach the adapter and listener once the view goes away
        subscription.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                // Detaching the adapter stops the destroyed list from observing the adapter that
                // outlives it.
                listView.setAdapter(null);
                listView.setOnItemClickListener(null);
            }
        }));
        if (shouldAutoLoad()) {
            // Runs after the adapter is wired, so results appear in this list.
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
        // A redraw request only; the item list itself is left unchanged.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void resetAdapter() {
        adapter.clear();
    }

    protected abstract List<ITEM> toItems(T data);

    @Override
    protected void onDataReceived(T data) {
        // The payload is converted by the subclass, and the result replaces the current items.
        setItems(toItems(data));
    }

    public void setItems(List<ITEM> items) {
        adapter.setItems(items);
    }

    /**
     * Empty default; it is only reached when isItemClickEnabled returns true.
     */
    protected void onItemClick(ITEM item, int position) {
    }
}
