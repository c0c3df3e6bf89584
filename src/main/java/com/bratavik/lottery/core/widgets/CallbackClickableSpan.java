/*
 * Clickable text span that keeps the text and tag given at construction. When tapped, it hands
 * both, along with the clicked view, to its listener. The listener may be set later, and until
 * then clicks are ignored.
 */
package com.bratavik.lottery.core.widgets;

import android.text.style.ClickableSpan;
import android.view.View;

public class CallbackClickableSpan extends ClickableSpan {

	private String text;

	private String tag;

	private OnSpanClickListener listener;

	public CallbackClickableSpan(String text, String tag) {
		this(text, tag, null);
	}

	public CallbackClickableSpan(String text, String tag,
			OnSpanClickListener listener) {
		this.text = text;
		this.tag = tag;
		this.listener = listener;
	}

	public void setListener(OnSpanClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View widget) {
		if (listener != null)
			listener.onSpanClick(widget, text, tag);
	}

	public static interface OnSpanClickListener {
		public void onSpanClick(View widget, String text, String tag);
	}

}
