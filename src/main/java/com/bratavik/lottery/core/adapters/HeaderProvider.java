/*
 * Supplies header pieces for the UI library: the header height from a dimension resource, inflated
 * title, back and help views, and the text shown for request errors. Each view is inflated with no
 * parent and is not attached, so the caller adds it to its own layout.
 */
package com.bratavik.lottery.core.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bratavik.android.ui.dialog.ErrorMessageProvider;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.AppResources;
import com.bratavik.lottery.core.requests.LotteryRequestError;

import rx.functions.Action0;

public class HeaderProvider implements ErrorMessageProvider {

	@Override
	public int getHeaderHeight() {
		return AppEnvironment.getContext().getResources().getDimensionPixelSize(AppResources.DimenRes.core_header);
	}

	@Override
	public View createHeaderTitle(Context context, boolean isOptional) {
		if (isOptional) {
			return LayoutInflater.from(context).inflate(AppResources.Layout.core_header_title_optional, null, false);
		}
		return LayoutInflater.from(context).inflate(AppResources.Layout.core_header_title, null, false);
	}

	@Override
	public View createBackButton(Context context, final Action0 action) {
		View backView = LayoutInflater.from(context).inflate(AppResources.Layout.core_header_button_back, null, false);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null action is allowed; the button then ignores clicks.
				if (action != null) {
					action.call();
				}
			}
		});
		return backView;
	}

	@Override
	public View createHelpButton(Context context) {
		return LayoutInflater.from(context).inflate(AppResources.Layout.core_header_button_help, null, false);
	}

	@Override
	public CharSequence resolveErrorMessage(String key, Throwable error) {
		// A LotteryRequestError always shows its own message. Otherwise the key is used, and the
		// error's message is used only when the key is null or empty. Example: key "x" with an
		// IOException gives "x".
		String message = key;

		if (error instanceof LotteryRequestError) {
			message = error.getMessage();
		}
		else if (TextUtils.isEmpty(message)) {
			message = error.getMessage();
		}

		return message;
	}
}
