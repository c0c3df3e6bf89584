/*
 * Shows the app's main web page in a HeaderWebFragment, using the main URL from the base data's
 * app config. finish is overridden to ask for confirmation. Only a button event with id
 * Integer.MAX_VALUE from that dialog reaches exitApp, which closes the activity for real.
 * Analytics sessions are paused and resumed with the activity lifecycle.
 */
package com.bratavik.lottery.main.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.main.AppStrings;
import com.bratavik.lottery.push.PushBootstrap;
import com.umeng.analytics.MobclickAgent;

public class MainWebActivity extends BaseMainActivity {

	// KEY BEGIN -------------------------------------------------------------
	private static final String tagPrefix = "MainWebActivity.";
	private static final String exitTag = tagPrefix + "EXIT";
	// KEY END ---------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppStrings.Layout.main_web_activity);

		final String url;
		// Missing base data or app config is treated like an empty URL.
		if (BaseDataManager.getInstance().getData() != null && BaseDataManager.getInstance().getData().getAppConfig() != null) {
			url = BaseDataManager.getInstance().getData().getAppConfig().getAppMainUrl();
		} else {
			url = null;
		}
		if (TextUtils.isEmpty(url)) {
			// Because finish is overridden, this shows the exit confirmation instead of closing at
			// once.
			finish();
			return;
		}
		HeaderWebFragment webFragment = new HeaderWebFragment();
		Bundle arguments = WebFragment.newArguments(url);
		webFragment.setArguments(arguments);
		getSupportFragmentManager().beginTransaction().replace(AppStrings.Id.main_web_container, webFragment)
		  .commitAllowingStateLoss();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the newest one; a "KEY" extra of
		// zero or more enables the drawers, and an absent extra reads as -1.
		setIntent(intent);
		if (intent.getIntExtra("KEY", -1) >= 0) {
			enableDrawers();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PushBootstrap.init(this);
	}

	@Override
	public void finish() {
		// The reminder text is a format string filled with the app name; the tag lets onEvent
		// recognise this dialog.
		MessageDialog.ConfirmDialogBuilder.builder()
		  .setMessage(String.format(getString(AppStrings.Strings.core_exit_reminder), AppEnvironment.getAppName()))
		  .addOkButton().addCancelButton().create()
		  .show(getSupportFragmentManager(), exitTag);
	}

	public void exitApp() {
		// Bypasses the overridden finish and its confirmation dialog.
		super.finish();
	}

	@Override
	public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
		String tag = dialog.getTag();
		// Events from other dialogs go to the base class; events from the exit dialog never do.
		if (exitTag.equals(tag)) {
			if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
				int id = ((BaseDialogFragment.ButtonClickedEvent) event).getButtonId();
				if (Integer.MAX_VALUE == id) {
					dialog.dismiss();
					exitApp();
				}
			}
		} else {
			super.onEvent(dialog, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
