/*
 * Holder that keeps one TextView for adapters to fill, alongside its root view. of lets callers
 * leave out the generic type.
 */
package com.bratavik.lottery.core.widgets.holder;

import android.view.View;
import android.widget.TextView;

public class TextViewHolder<VIEW_TYPE extends View> extends ViewHolder<VIEW_TYPE> {

	public static <VIEW_TYPE extends View> TextViewHolder<VIEW_TYPE> of(VIEW_TYPE view, TextView textView) {
		return new TextViewHolder<VIEW_TYPE>(view, textView);
	}

	private final TextView textView;

	public TextViewHolder(VIEW_TYPE view, TextView textView) {
		super(view);
		this.textView = textView;
	}

	public TextView getTextView() {
		return textView;
	}
}
