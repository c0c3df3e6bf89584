package com.bratavik.android.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.bratavik.android.core.CoreConfig;

import java.io.File;
import java.util.List;

/**
 * Hands work to the system: dialer, clipboard, browser, package installer, settings; and tells the
 * current process and the phone's system ROM.
 */
public final class SystemUtil {

	/**
	 * Opens the dialer with the number filled in; the user places the call.
	 */
	public static void phoneCall(Context context, String phoneNumber) {
		start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
	}

	public static void phoneCall(String phoneNumber) {
		phoneCall(CoreConfig.getContext(), phoneNumber);
	}

	public static void copyToClipboard(Context context, CharSequence text) {
		ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		manager.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	public static void copyToClipboard(CharSequence text) {
		copyToClipboard(CoreConfig.getContext(), text);
	}

	public static Intent getBrowserIntent(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		return intent;
	}

	/**
	 * The name of the process this code runs in, or null when the system does not list it.
	 */
	public static String getCurProcessName(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			int pid = Process.myPid();
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.pid == pid) return process.processName;
			}
		}
		return null;
	}

	/**
	 * Hands a downloaded apk to the system installer.
	 */
	public static void install(Context context, File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		start(context, intent);
	}

	/**
	 * The launch intent of the given package, or null when it has none.
	 */
	public static Intent getIntent(Context context, String packageName) {
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	public static boolean isMIUI() {
		return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
	}

	public static boolean isEMUI() {
		return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
	}

	public static boolean isFlyme() {
		return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
	}

	public static void StartSystemSetting(Context context) {
		start(context, new Intent(Settings.ACTION_SETTINGS));
	}

	private static void start(Context context, Intent intent) {
		// Outside an Activity the system needs a new task to start one.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * android.os.SystemProperties is not public API, so it is read by reflection; empty when it
	 * cannot be read.
	 */
	private static String getSystemProperty(String key) {
		try {
			Class<?> properties = Class.forName("android.os.SystemProperties");
			return (String) properties.getMethod("get", String.class).invoke(null, key);
		} catch (Exception e) {
			return "";
		}
	}

	private SystemUtil() {
	}
}
