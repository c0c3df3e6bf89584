/*
 * Attaches a TextWatcher to a TextView and passes each of its three callbacks to an optional
 * listener. The watched TextView is added as the first argument, so one listener can serve several
 * fields. builderFor registers the watcher at once, and the setters only choose where events go.
 * They may be called in any order, even after the text has started changing.
 */
package com.bratavik.lottery.core.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public class TextWatcherHelper {

	public static Builder builderFor(TextView textView) {
		return new Builder(textView);
	}

	public static class Builder implements TextWatcher {

		private TextView textView;

		private BeforeTextChangedListener beforeListener;

		private OnTextChangedListener onChangedListener;

		private AfterTextChangedListener afterListener;

		Builder(TextView textView) {
			this.textView = textView;
			// Registration happens here, with no separate build step, so the builder itself is the
			// live watcher. Each builderFor call adds one more watcher to the view.
			this.textView.addTextChangedListener(this);
		}

		public Builder setBeforeListener(BeforeTextChangedListener beforeListener) {
			this.beforeListener = beforeListener;
			return this;
		}

		public Builder setOnChangedListener(OnTextChangedListener onChangedListener) {
			this.onChangedListener = onChangedListener;
			return this;
		}

		public Builder setAfterListener(AfterTextChangedListener afterListener) {
			this.afterListener = afterListener;
			return this;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Each callback is dropped silently while its listener is null.
			if (beforeListener != null)
				beforeListener.onBeforeTextChanged(textView, s, start, count, after);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (onChangedListener != null)
				onChangedListener.onTextChanged(textView, s, start, before, count);
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (afterListener != null)
				afterListener.onAfterTextChanged(textView, s);
		}

	}

	public static interface BeforeTextChangedListener {
		public void onBeforeTextChanged(TextView textView, CharSequence s, int start, int count, int after);
	}

	public static interface OnTextChangedListener {
		public void onTextChanged(TextView textView, CharSequence s, int start, int before, int count);
	}

	public static interface AfterTextChangedListener {
		public void onAfterTextChanged(TextView textView, Editable s);
	}
}
