/*
 * Adapts a caller-supplied list to the inherited view-holder machinery: the factory and binder go
 * to ViewHolderAdapter, while this class answers count and item lookups from the list it holds.
 * The list is kept by reference, so clear and removeItem change the caller's own list, and a null
 * list reads as empty.
 */
package com.bratavik.lottery.core.widgets.holder;

import android.view.View;

import java.util.List;

public class DataListAdapter<VIEW_HOLDER extends ViewHolder<? extends View>, ITEM>
		extends ViewHolderAdapter<VIEW_HOLDER, ITEM> {

	/**
	 * Held by reference and may be null; getCount, getItem and size all treat null as zero rows.
	 */
	private List<ITEM> items;

	protected DataListAdapter(ViewHolderFactory<VIEW_HOLDER> factory,
			ItemBinder<VIEW_HOLDER, ITEM> binder,
			List<ITEM> items) {
		super(factory, binder);
		this.items = items;
	}

	public void setItems(List<ITEM> items) {
		this.items = items;
		refresh();
	}

	public void clear() {
		// Skips the refresh when there is nothing to remove, so clearing an empty or null list
		// causes no redraw.
		if (this.items != null && this.items.size() > 0) {
			items.clear();
			refresh();
		}
	}

	public List<ITEM> getItems() {
		return this.items;
	}
	
	public boolean removeItem(ITEM item) {
		if (item == null || items == null) {
			return false;
		}
		// List.remove drops only the first element equal to item, and the adapter is notified only
		// when one was found.
		boolean removed = items.remove(item);
		
		if (removed) {
			notifyDataSetChanged();
		}
		return removed;
	}

	public List<ITEM> getItemList() {
		return this.items;
	}

	public int size() {
		if (this.items == null) {
			return 0;
		}
		return this.items.size();
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public ITEM getItem(int position) {
		// Only a null list is guarded; any position is otherwise passed straight to List.get.
		return this.items != null ? this.items.get(position) : null;
	}

	public static <VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> DataListAdapter<VIEW_HOLDER, ITEM> create(
			ViewHolderFactory<VIEW_HOLDER> holderFactory,
			ItemBinder<VIEW_HOLDER, ITEM> binder) {
		// Passes a null list, so the adapter reports zero rows until setItems is called.
		return create(holderFactory, binder, null);
	}

	public static <VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> DataListAdapter<VIEW_HOLDER, ITEM> create(
			ViewHolderFactory<VIEW_HOLDER> holderFactory,
			ItemBinder<VIEW_HOLDER, ITEM> binder,
			List<ITEM> items) {
		return new DataListAdapter<VIEW_HOLDER, ITEM>(holderFactory, binder, items);
	}
}
