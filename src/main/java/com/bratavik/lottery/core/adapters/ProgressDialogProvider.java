/*
 * Gives the UI library its dialog styling values as resource ids, and builds the progress dialog
 * from a fixed style and layout.
 */
package com.bratavik.lottery.core.adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.DrawableRes;

import com.bratavik.android.ui.dialog.DialogProvider;
import com.bratavik.lottery.core.AppResources;

public class ProgressDialogProvider implements DialogProvider {

	@Override
	public int getWidth() {
		return AppResources.ColorRes.core_text_remarkable3;
	}

	@Override
	public int getPositiveButtonTextColor() {
		return AppResources.ColorRes.core_white;
	}

	@Override
	@DrawableRes
	public int getPositiveButtonBackground() {
		return AppResources.DrawableIds.core_button2;
	}

	@Override
	public Dialog createDialog(Context context) {
		// Each call creates a new Dialog bound to the given context. It is not shown here, so the
		// caller must call show.
		Dialog dialog = new Dialog(context, AppResources.StyleRes.core_dialog_progress);
		dialog.setContentView(AppResources.Layout.core_dialog_progress);
		return dialog;
	}
}
