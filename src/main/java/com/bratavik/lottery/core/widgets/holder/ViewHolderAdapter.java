/*
 * BaseAdapter for plain lists that splits row handling between two objects. The factory builds a
 * holder for each new row, and the binder fills a holder with an item and its position. getView
 * recovers reused holders from the tag that the ViewHolder constructor places on their views.
 * Subclasses supply the items through getItem and the count that BaseAdapter requires.
 */
package com.bratavik.lottery.core.widgets.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ViewHolderAdapter<VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> extends BaseAdapter {

	public static class SimpleViewHolder<VIEW_TYPE extends View> extends ViewHolder<VIEW_TYPE> {
		public SimpleViewHolder(VIEW_TYPE view) {
			super(view);
		}
	}

	private final ViewHolderFactory<VIEW_HOLDER> holderFactory;

	private final ItemBinder<VIEW_HOLDER, ITEM> binder;

	public ViewHolderAdapter(ViewHolderFactory<VIEW_HOLDER> holderFactory,
			ItemBinder<VIEW_HOLDER, ITEM> binder) {
		this.holderFactory = holderFactory;
		this.binder = binder;
	}

	@SuppressWarnings("unused")
	public void refresh() {
		this.notifyDataSetChanged();
	}

	@Override
	@SuppressWarnings("unchecked")
	public View getView(int position, View convertView, ViewGroup parent) {
		VIEW_HOLDER holder = null;
		if (convertView == null) {
			holder = holderFactory.createViewHolder(parent);
		} else {
			holder = (VIEW_HOLDER) ViewHolder.getHolder(convertView);
		}
		// Binding runs for new and reused rows alike. The binder must set every field it uses, or
		// a recycled row keeps showing values from its previous item.
		binder.bind(holder, getItem(position), position);

		return holder.view;
	}

    @Override
    public abstract ITEM getItem(int position);

    @Override
	public long getItemId(int position) {
		return position;
	}

	public interface ViewHolderFactory<VIEW_HOLDER extends ViewHolder<? extends View>> {
		VIEW_HOLDER createViewHolder(ViewGroup parent);
	}

	public interface ItemBinder<VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> {
		void bind(VIEW_HOLDER holder, ITEM item, int position);
	}
}
