/*
 * Presents an ObservableList as RecyclerView rows and turns the list's own change callbacks into
 * adapter notifications. The change listener is attached to the list only while the adapter is
 * attached to a RecyclerView, so setObservableItems, onAttachedToRecyclerView and
 * onDetachedFromRecyclerView move it between lists as either side changes. The add, prepend, set
 * and clear helpers edit the list in place and send no notifications themselves; row updates come
 * back through the listener. Subclasses create and bind the view holders and may replace the
 * listener through createListener.
 */
package com.bratavik.android.ui.widgets.adapter;

import android.databinding.ObservableList;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.bratavik.android.core.classes.ArrayWrapper;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter that is backed by an observable list {@link ObservableList}.
 * Subclasses provide the view holder binding.
 */
public abstract class ObservableListAdapter<VH extends RecyclerView.ViewHolder, ITEM>
        extends RecyclerView.Adapter<VH> {

    /**
     * The listener is registered on this list exactly while recyclerView is non-null.
     * onAttachedToRecyclerView, onDetachedFromRecyclerView and setObservableItems all keep that
     * rule.
     */
    private ObservableList<ITEM> items;

    @Nullable
    private RecyclerView recyclerView;

    /**
     * Initialized while this class is being constructed, before subclass fields are assigned, so a
     * createListener override must not read them.
     */
    private final ObservableList.OnListChangedCallback<ObservableList<ITEM>> listener = createListener();

    protected ObservableListAdapter() {
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Registers only on the first attach, when no RecyclerView was recorded.
        if (this.recyclerView == null && items != null) {
            items.addOnListChangedCallback(listener);
        }
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null && items != null) {
            items.removeOnListChangedCallback(listener);
        }
        this.recyclerView = null;
    }

    public void setObservableItems(@Nullable ObservableList<ITEM> items) {
        // Passing the current list again does nothing, not even a notify.
        if (this.items == items) {
            return;
        }
        // Callbacks move to the new list only while attached; otherwise onAttachedToRecyclerView
        // registers them later.
        if (recyclerView != null) {
            if (this.items != null) {
                this.items.removeOnListChangedCallback(listener);
            }
            if (items != null) {
                items.addOnListChangedCallback(listener);
            }
        }
        this.items = items;
        // Any row can differ after the swap, so every row is refreshed.
        notifyDataSetChanged();
    }


    protected ObservableList.OnListChangedCallback<ObservableList<ITEM>> createListener() {
        return new ListObserver();
    }


    private class ListObserver extends ObservableList.OnListChangedCallback<ObservableList<ITEM>> {

        final WeakReference<RecyclerView.Adapter> adapterRef;

        ListObserver() {
            adapterRef = new WeakReference<>(ObservableListAdapter.this);
        }

        @Override
        public void onChanged(ObservableList<ITEM> sender) {
            final RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(ObservableList<ITEM> sender, int positionStart, int itemCount) {
            final RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(ObservableList<ITEM> sender, int positionStart, int itemCount) {
            final RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            // Inserts refresh all rows rather than only the inserted range.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(ObservableList<ITEM> sender, int fromPosition, int toPosition, int itemCount) {
            final RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            // A range move is reported one item at a time. For example, from 2 to 5 with count 2
            // gives notifyItemMoved(3, 6) then notifyItemMoved(2, 5).
            if (fromPosition < toPosition) {
                // Moving forward, the last item of the range is reported first, so each reported
                // move starts from a position that no earlier move has shifted.
                for (int i = itemCount - 1; i >= 0; i--) {
                    adapter.notifyItemMoved(fromPosition + i, toPosition + i);
                }
            } else {
                for (int i = 0; i < itemCount; i++) {
                    adapter.notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        }

        @Override
        public void onItemRangeRemoved(ObservableList<ITEM> sender, int positionStart, int itemCount) {
            final RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List<ITEM> getItems() {
        return items;
    }

    public ITEM getItem(int position) {
        // For example, with 3 items, position 3 or -1 gives null.
        return items != null && position >= 0 && position < getItemCount() ? items.get(position) : null;
    }

    /**
     * A null or empty wrapper clears the list, since setItemsCollection(null) clears and then adds
     * nothing.
     */
    public void setItems(ArrayWrapper<ITEM> wrapper) {
        setItemsCollection(ArrayWrapper.isNullOrEmpty(wrapper) ? null : wrapper.toList());
    }

    public void setItemsCollection(Collection<? extends ITEM> newItems) {
        // Without a list nothing is stored; the call does not create one.
        if (items == null) {
            return;
        }
        // Replacing is a clear followed by an addAll, which are two separate list changes for the
        // listener.
        if (items.size() > 0) {
            items.clear();
        }
        addItems(newItems);
    }

    public void addItems(ArrayWrapper<ITEM> wrapper) {
        addItems(ArrayWrapper.isNullOrEmpty(wrapper) ? null : wrapper.toList());
    }

    public void addItems(Collection<? extends ITEM> collection) {
        // Null or empty input, or no list, leaves the list unchanged.
        if (items == null || collection == null || collection.size() == 0) {
            return;
        }
        items.addAll(collection);
    }

    public void prependItems(ArrayWrapper<ITEM> wrapper) {
        prependItems(ArrayWrapper.isNullOrEmpty(wrapper) ? null : wrapper.toList());
    }

    public void prependItems(Collection<? extends ITEM> collection) {
        if (items == null || collection == null || collection.size() == 0) {
            return;
        }
        // Inserts ahead of the current first item, keeping the collection's order.
        items.addAll(0, collection);
    }

    public void clearItems() {
        // clear is called only when there is something to remove.
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }
}
