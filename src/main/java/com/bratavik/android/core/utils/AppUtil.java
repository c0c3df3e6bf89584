/*
 * Static helpers that read app facts through the context held by CoreConfig: the debug flag,
 * version, foreground status and a settings intent. They also show toasts and hand out request
 * codes. Most methods read the context from CoreConfig and need it to have been set first; only
 * getVersion checks for this.
 */
package com.bratavik.android.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.core.models.Version;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppUtil {

	private static final AtomicInteger REQUEST_CODE = new AtomicInteger(1);

	/**
	 * App 是否已进入调试状态
	 * @return true 如果 App 已进入调试状态
	 */
	public static boolean isDebug() {
		// The result comes from the FLAG_DEBUGGABLE bit of the installed app's ApplicationInfo.
		return (CoreConfig.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static Version getVersion() {
		if (CoreConfig.getContext() == null) {
			throw new RuntimeException("The application context has not been set.");
		}
		try {
			PackageInfo info = CoreConfig.getContext().getPackageManager().getPackageInfo(CoreConfig.getContext().getPackageName(), 0);
			return new Version(info.versionCode, info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// Returns null if the package manager cannot find this app's own package.
			return null;
		}
	}

	public static void showMessage(int contentId) {
		showMessage(CoreConfig.getContext(), contentId);
	}

	public static void showMessage(Context context, int contentId) {
		// Looks up the resource string first, then shows it as a short toast through the
		// CharSequence overload.
		showMessage(context, context.getResources().getString(contentId));
	}

	public static void showMessage(CharSequence message) {
		showMessage(CoreConfig.getContext(), message);
	}

	public static void showMessage(Context context, CharSequence message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static boolean isAppOnForeground() {
		return isAppOnForeground(CoreConfig.getContext());
	}

	public static boolean isAppOnForeground(final Context context) {
		if (context == null) {
			return false;
		}
		try {
			final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// Checks only the top activity of the first running task; an empty list, a null value
			// or a refused system call ends in the catch and gives false.
			final List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
			final String packageName = tasks.get(0).topActivity.getPackageName();
			return packageName != null && packageName.equals(context.getPackageName());
		} catch (Exception e) {
			return false;
		}
	}

	public static int getRequestCode() {
		// The counter is shared by the whole process and starts at 1, so each call returns a new
		// value (1, 2, 3, …) even across threads.
		return REQUEST_CODE.getAndIncrement();
	}

	public static Intent getAppDetailSettingIntent() {
		final Intent localIntent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context.
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= 9) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", CoreConfig.getContext().getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= 8) {
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName", CoreConfig.getContext().getPackageName());
		}
		return localIntent;
	}

}
