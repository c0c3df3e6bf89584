package com.bratavik.lottery.core.widgets.holder;

import android.view.View;
import android.view.ViewGroup;

/**
 * A holder that also keeps its parent and the tag, position and item of the last bind.
 */
public class DataViewHolder<VIEW_TYPE extends View, T> extends ViewHolder<VIEW_TYPE> {

	private final ViewGroup parent;

	private T data;

	private Integer tag;

	private int position;

	public DataViewHolder(ViewGroup parent, VIEW_TYPE view) {
		super(view);
		this.parent = parent;
	}

	public void setData(T data) {
		this.data = data;
	}

	public ViewGroup getParent() {
		return parent;
	}

	public Integer getTag() {
		return tag;
	}

	public int getPosition() {
		return position;
	}

	public T getData() {
		return data;
	}

	/**
	 * Sets tag, position and data at once.
	 *
	 * @param tag
	 *            the tag
	 * @param position
	 *            the position in list
	 * @param item
	 *            the data
	 */
	public void bind(Integer tag, int position, T item) {
		this.tag = tag;
		this.position = position;
		this.data = item;
	}

	/**
	 * setItem and setData both replace only the data, leaving tag and position as last bound.
	 */
	public void setItem(T item) {
		this.data = item;
	}

}
