/*
 * Pairs a view with a holder and stores the holder on the view under a dedicated tag key, so
 * adapters can recover it from a recycled view. The keyed tag leaves the view's plain tag free.
 */
package com.bratavik.lottery.core.widgets.holder;

import android.view.View;

import com.bratavik.lottery.core.R;

public class ViewHolder<VIEW_TYPE extends View> {

	public final VIEW_TYPE view;

	public ViewHolder(VIEW_TYPE view) {
		this.view = view;
		tagHolder(this.view);
	}
	
	protected void tagHolder(View view) {
		view.setTag(R.id.core_tags_view_holder, this);
	}
	
	@SuppressWarnings("unchecked")
	public static<VIEW_HOLDER extends ViewHolder<? extends View>> VIEW_HOLDER getHolder(View view) {
		if (view == null) return null;
		// Returns null for a null or untagged view. The cast is unchecked, so a wrong holder type
		// fails only where the result is used.
		return (VIEW_HOLDER) view.getTag(R.id.core_tags_view_holder);
	}

	public VIEW_TYPE getView2() {
		return view;
	}

}
