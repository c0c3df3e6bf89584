package com.bratavik.android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * The current connection, and downloads handed to the browser.
 */
public final class NetworkUtil {

	/**
	 * "wifi", the mobile subtype such as "lte", "mobile", another connection's type name, or
	 * "none" when offline; all lower case.
	 */
	@SuppressWarnings("deprecation")
	public static String getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) return "none";
		if (info.getType() == ConnectivityManager.TYPE_WIFI) return "wifi";
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			return TextUtils.isEmpty(info.getSubtypeName()) ? "mobile" : info.getSubtypeName().toLowerCase();
		}
		return String.valueOf(info.getTypeName()).toLowerCase();
	}

	/**
	 * Opens the url in the browser, which then downloads the file.
	 */
	public static void browserDownload(Context context, String url) {
		Intent intent = SystemUtil.getBrowserIntent(url);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private NetworkUtil() {
	}
}
