/*
 * Hosts a pinned-header expandable list whose adapter is built from the fragment itself, which
 * serves as both group binder and group delegate. onViewCreated attaches the adapter and the
 * click, header, expand and collapse listeners. It also registers a teardown action in a composite
 * subscription, and onDestroyView unsubscribes it, so the list drops its adapter and listeners
 * together with the view. Received data goes into the adapter, every group is expanded, and the
 * pinned header is refreshed. Subclasses can opt into child clicks and can turn off loading when
 * the view is created.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.core.widgets.PinnedHeaderExpandableListView;
import com.bratavik.lottery.core.widgets.holder.ExpandableGroupAdapter;
import com.bratavik.lottery.core.widgets.holder.TextViewHolder;

import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class ExpandableListFragment<GROUP_VIEW_HOLDER extends TextViewHolder<? extends View>, GROUP extends Group, D> extends PullRefreshListFragment<D>
        implements PinnedHeaderExpandableListView.OnHeaderUpdateListener,
        ExpandableGroupAdapter.GroupBinder<GROUP_VIEW_HOLDER, GROUP>,
        ExpandableGroupAdapter.GroupDelegate<GROUP_VIEW_HOLDER, GROUP, D> {

    private PinnedHeaderExpandableListView listView;
    /**
     * Created in onViewCreated rather than onCreate, so getGroup, getItemCount, resetAdapter,
     * clearData and onDataReceived need a created view.
     */
    private ExpandableGroupAdapter<GROUP_VIEW_HOLDER, GROUP, D> adapter;
    /**
     * Starts empty so onDestroyView can always unsubscribe; each onViewCreated replaces it with
     * that view's composite.
     */
    private Subscription subscription = Subscriptions.empty();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.core_expandable_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PinnedHeaderExpandableListView) view.findViewById(R.id.core_list_content);
        final CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;
        adapter = ExpandableGroupAdapter.create(this, this);
        listView.setAdapter(adapter);
        if (isChildClickEnabled()) {
            listView.setOnChildClickListener(
                    new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                            // A missing adapter yields false, leaving the click unhandled;
                            // otherwise the subclass hook gets the child object and both indices.
                            return adapter != null && ExpandableListFragment.this.onChildClick(adapter.getChild(groupPosition, childPosition), groupPosition, childPosition);
                        }
                    }
            );
        }
        listView.setOnHeaderUpdateListener(this);
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Mirrors the widget's expanded state onto the group model; the collapse listener
                // below clears the same flag.
                adapter.getGroupAt(groupPosition).setExpand(true);
            }
        });
        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                adapter.getGroupAt(groupPosition).setExpand(false);
            }
        });
        // Detach the adapter and listeners once the view goes away
        subscription.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                listView.setAdapter((ExpandableListAdapter) null);
                listView.setOnItemClickListener(null);
                listView.setOnChildClickListener(null);
                listView.setOnHeaderUpdateListener(null);
            }
        }));
        // Loading starts only after the adapter is attached, so the data has somewhere to land.
        if (shouldAutoLoad()) {
            reload();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs the teardown registered in onViewCreated before the base class tears the view down.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    protected boolean isChildClickEnabled() {
        return false;
    }

    protected boolean shouldAutoLoad() {
        return true;
    }

    @Override
    protected boolean canPullToRefresh() {
        return false;
    }

    @Override
    protected void resetAdapter() {
        adapter.clearData();
    }

    @Override
    protected int getItemCount() {
        return adapter.getGroupCount();
    }

    public GROUP getGroup(int position) {
        return adapter.getGroupAt(position);
    }

    public void updateHeader() {
        listView.refreshHeader();
    }

    @Override
    protected void clearData() {
        // Only notifies the adapter of a change; emptying it is resetAdapter's job.
        adapter.notifyChanged();
    }

    @Override
    protected void onDataReceived(D data) {
        adapter.setData(data);
        // Expands every group from 0 to the new count. For example, three groups give
        // expandGroup(0), (1) and (2), and each call fires the expand listener that sets the
        // group's flag.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        // Refreshed last, after all groups are open, so the pinned header matches the expanded
        // list.
        updateHeader();
    }

    /**
     * Default leaves child clicks unhandled; it is reached only when isChildClickEnabled returns
     * true.
     */
    protected boolean onChildClick(Object child, int groupIndex, int childIndex) {
        return false;
    }
}
