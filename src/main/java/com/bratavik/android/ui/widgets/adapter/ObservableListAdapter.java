package com.bratavik.android.ui.widgets.adapter;

import android.databinding.x;
import android.support.annotation.af;
import android.support.v7.widget.RecyclerView;

import com.bratavik.android.core.classes.ArrayWrapper;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter that is backed by an observable list {@link x}.
 * Subclasses provide the view holder binding.
 */
public abstract class ObservableListAdapter<VH extends RecyclerView.w, ITEM>
        extends RecyclerView.a_2<VH> {

    /**
     * The listener is registered on this list exactly while recyclerView is non-null. a, b and
     * setObservableItems all keep that rule.
     */
    private x<ITEM> items;

    @af
    private RecyclerView recyclerView;

    /**
     * Built from a field initializer in this constructor. Overrides of createListener run before
     * subclass fields are set, so they must not use them.
     */
    private final x.a_2<x<ITEM>> listener = createListener();

    protected ObservableListAdapter() {
    }

    @Override
    public void a(RecyclerView recyclerView) {
        // Registers only on the first attach, so a second attach does not add the listener twice.
        if (this.recyclerView == null && items != null) {
            items.a(listener);
        }
        this.recyclerView = recyclerView;
    }

    @Override
    public void b(RecyclerView recyclerView) {
        if (this.recyclerView != null && items != null) {
            items.b(listener);
        }
        this.recyclerView = null;
    }

    public void setObservableItems(@af x<ITEM> items) {
        // Same instance: skip, so the listener is neither removed nor added again.
        if (this.items == items) {
            return;
        }
        // While detached, only the reference is swapped; the next attach registers on the new
        // list.
        if (recyclerView != null) {
            if (this.items != null) {
                this.items.b(listener);
            }
            if (items != null) {
                items.a(listener);
            }
        }
        this.items = items;
        f();
    }


    protected x.a_2<x<ITEM>> createListener() {
        return new ListObserver();
    }


    private class ListObserver extends x.a_2<x<ITEM>> {

        final WeakReference<RecyclerView.a_2> adapterRef;

        ListObserver() {
            adapterRef = new WeakReference<>(ObservableListAdapter.this);
        }

        @Override
        public void a(x<ITEM> sender) {
            final RecyclerView.a_2 adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.f();
        }

        @Override
        public void a(x<ITEM> sender, int positionStart, int itemCount) {
            final RecyclerView.a_2 adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.a(positionStart, itemCount);
        }

        @Override
        public void b(x<ITEM> sender, int positionStart, int itemCount) {
            final RecyclerView.a_2 adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.f();
        }

        @Override
        public void a(x<ITEM> sender, int fromPosition, int toPosition, int itemCount) {
            final RecyclerView.a_2 adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            // A range move is reported one item at a time. For example, from 2 to 5 with count 2
            // gives b(2, 5) then b(3, 6).
            for (int i = 0; i < itemCount; i++) {
                adapter.b(fromPosition + i, toPosition + i);
            }
        }

        @Override
        public void c(x<ITEM> sender, int positionStart, int itemCount) {
            final RecyclerView.a_2 adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.d(positionStart, itemCount);
        }
    }

    @Override
    public int w_() {
        return items == null ? 0 : items.size();
    }

    public List<ITEM> getItems() {
        return items;
    }

    public ITEM getItem(int position) {
        // Out-of-range positions and a missing list give null, not an exception.
        return items != null && position >= 0 && position < w_() ? items.get(position) : null;
    }

    /**
     * A null or empty wrapper clears the list and adds nothing.
     */
    public void setItems(ArrayWrapper<ITEM> wrapper) {
        setItemsCollection(ArrayWrapper.isNullOrEmpty(wrapper) ? null : wrapper.toList());
    }

    public void setItemsCollection(Collection<? extends ITEM> newItems) {
        // Does nothing until setObservableItems has supplied a list; this method never creates
        // one.
        if (items == null) {
            return;
        }
        // An empty list is not cleared again, so no clear event fires for it.
        if (items.size() > 0) {
            items.clear();
        }
        addItems(newItems);
    }

    public void addItems(ArrayWrapper<ITEM> wrapper) {
        addItems(ArrayWrapper.isNullOrEmpty(wrapper) ? null : wrapper.toList());
    }

    public void addItems(Collection<? extends ITEM> collection) {
        // Null or empty input returns early, so addAll is never called with nothing to add.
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
        // Inserts at index 0, keeping the collection's own order ahead of the existing items.
        items.addAll(0, collection);
    }

    public void clearItems() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
    }
}
