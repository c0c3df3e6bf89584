/*
 * Shows paged results in a pinned-header expandable list, and acts as its own binder, view holder
 * factory and item helper. onCreate builds the ExpandablePagingAdapter and binds its state to
 * stateReference. onViewCreated attaches the adapter and listeners, subscribes to the adapter's
 * load events and starts the first load. The first page replaces the adapter data and expands
 * every group, while later pages are appended and only the groups they create are expanded. The
 * adapter lives from onCreate to onDestroy, but its ties to the view are released in
 * onDestroyView.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.bratavik.lottery.core.AppResources;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.widgets.PinnedHeaderExpandableListView;
import com.bratavik.lottery.core.widgets.holder.ExpandablePagingAdapter;
import com.bratavik.lottery.core.widgets.holder.ExpandableViewHolderAdapter;

import java.util.List;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class PagedExpandableListFragment<GROUP_VIEW_HOLDER extends GroupedExpandableFragment.GroupViewHolder<? extends View>, GROUP extends Group, CHILD_VIEW_HOLDER extends ExpandableViewHolderAdapter.ExpandableSimpleViewHolder<? extends View>, ITEM, E extends PagedResults<ITEM>> extends PagedListFragment<ITEM, E>
        implements PinnedHeaderExpandableListView.OnHeaderUpdateListener,
        ExpandableViewHolderAdapter.ExpandableItemBinder<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM>,
        ExpandableViewHolderAdapter.ExpandableViewHolderFactory<GROUP_VIEW_HOLDER, CHILD_VIEW_HOLDER>,
        ExpandablePagingAdapter.ExpandableItemHelper<GROUP, ITEM> {

    /**
     * Set in onViewCreated and used by showResults, onPageReceived and resetHeader, so those need
     * the view to exist.
     */
    private PinnedHeaderExpandableListView listView;
    /**
     * Created in onCreate rather than with the view, so its rows survive a view being destroyed
     * and rebuilt.
     */
    private ExpandablePagingAdapter<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> adapter;

    /**
     * Starts empty, so onDestroyView can unsubscribe even if no view was ever created.
     */
    private Subscription subscription = Subscriptions.empty();

    @Override
    protected void onDataReceived(E data) {
        // Only the first-page load reaches here, so the result replaces what the adapter holds
        // instead of adding to it.
        showResults(data);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fragment is passed three times: as the item binder, the view holder factory and the
        // item helper.
        adapter = ExpandablePagingAdapter.create(this, this, this);
        // Bound here and unbound in onDestroy, matching the adapter's lifetime rather than the
        // view's.
        adapter.stateProperty.bind(stateReference.replayLast());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.core_expandable_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (PinnedHeaderExpandableListView) view.findViewById(AppResources.id.core_list_content);

        // The local composite replaces the field, so everything added below is released together
        // in onDestroyView.
        final CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;

        listView.setAdapter(adapter);
        // A child click listener is installed only when a subclass overrides hasChildClickListener
        // to return true.
        if (hasChildClickListener()) {
            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // A false result from onChildClicked lets the list handle the click itself.
                    return adapter != null && onChildClicked(adapter.getChild(groupPosition, childPosition), groupPosition, childPosition);
                }
            });
        }
        listView.setOnHeaderUpdateListener(this);

        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Storing the flag on the Group lets configurePinnedHeader draw the right arrow
                // for the pinned header.
                adapter.getGroupAt(groupPosition).setExpand(true);
            }
        });

        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                adapter.getGroupAt(groupPosition).setExpand(false);
            }
        });

        // Runs when the composite is unsubscribed, detaching the adapter and listeners from a view
        // that is being destroyed.
        subscription.add(Subscriptions.create(new Action0() {

            @Override
            public void call() {
                listView.setAdapter((ExpandableListAdapter) null);
                listView.setOnItemClickListener(null);
                listView.setOnHeaderUpdateListener(null);
            }
        }));

        // The adapter sends LOAD_NEXT when it wants more rows. loadNextPage does nothing when
        // the last page gave no afterPage.
        subscription.add(adapter.loadNextEvents().subscribe(new Action1<ExpandablePagingAdapter.LoadAction>() {

            @Override
            public void call(ExpandablePagingAdapter.LoadAction action) {
                switch (action) {
                    case LOAD_NEXT:
                        loadNextPage();
                        break;
                    case CANCEL_LOADING:
                        cancelLoading();
                    default:
                        break;
                }
            }
        }));

        // Subclasses return false from shouldLoadOnCreate to hold back the first load until they
        // call reload themselves.
        if (shouldLoadOnCreate()) {
            reload();
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing runs the detach action above and stops listening for the adapter's load
        // events.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        adapter.stateProperty.unbind();
        super.onDestroy();
    }

    protected boolean shouldLoadOnCreate() {
        return true;
    }

    /**
     * The position must be a valid group index in the adapter.
     */
    public GROUP getGroup(int position) {
        return adapter.getGroupAt(position);
    }

    public void resetHeader() {
        // Needs listView, so it can be used only after onViewCreated.
        listView.refreshHeader();
    }

    public int getChildCount(int groupPosition) {
        return adapter.getItemCount(groupPosition);
    }

    protected boolean hasChildClickListener() {
        return false;
    }

    protected boolean onChildClicked(final ITEM child, final int groupPosition, final int childPosition) {
        return false;
    }

    @Override
    protected int getItemCount() {
        return adapter.size();
    }

    @Override
    protected void clearData() {
        adapter.refresh();
    }

    @Override
    protected void resetAdapter() {
        adapter.clear();
    }

    protected void showResults(E page) {
        // isHasNext tells the adapter whether another page exists, which decides whether it can
        // later send LOAD_NEXT.
        adapter.setData(page.getRecords(), page.isHasNext());
        // Expands each group from index 0 up to the group count minus one. For example, three
        // groups give expandGroup(0), (1) and (2).
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        // Called after the groups are expanded, so the pinned header matches the new top group.
        resetHeader();
    }

    // Appends a further page and expands the groups it added
    @Override
    protected void onPageReceived(E page) {
        // appendData returns the titles of the groups this page created. Each title is mapped back
        // to its index, and a title with no index is skipped.
        final List<String> added = adapter.appendData(page.getRecords(), page.isHasNext());
        for (String key : added) {
            final Integer index = adapter.indexOfGroupTitle(key);
            if (index != null) {
                listView.expandGroup(index);
            }
        }
    }
}
