package com.bratavik.android.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.bratavik.android.core.CoreConfig;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Runs an action only when the app holds the permissions it needs. A library caller has no
 * Activity to ask the user from, so a missing permission goes to the denied callback, whose caller
 * tells the user.
 */
public final class PermissionsUtil {

	public static void externalStorage(Action0 granted, Action0 denied, Action1<Throwable> error) {
		request(granted, denied, error, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Calls granted when every permission is held, denied otherwise, and error when the check
	 * itself fails.
	 */
	public static void request(Action0 granted, Action0 denied, Action1<Throwable> error, String... permissions) {
		boolean allGranted;
		try {
			Context context = CoreConfig.getContext();
			allGranted = true;
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
					allGranted = false;
					break;
				}
			}
		} catch (RuntimeException e) {
			error.call(e);
			return;
		}
		if (allGranted) {
			granted.call();
		} else {
			denied.call();
		}
	}

	private PermissionsUtil() {
	}
}
