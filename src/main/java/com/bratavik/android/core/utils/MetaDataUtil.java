package com.bratavik.android.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's manifest &lt;meta-data&gt; values.
 */
public final class MetaDataUtil {

	/**
	 * The value as text, also when the manifest holds a number or boolean; null when absent.
	 */
	public static String getString(Context context, String key) {
		Object value = getValue(context, key);
		return value == null ? null : String.valueOf(value);
	}

	/**
	 * The value as an int, such as a resource id or a numeric id; null when absent or not a
	 * number.
	 */
	public static Integer getResId(Context context, String key) {
		Object value = getValue(context, key);
		if (value instanceof Number) return ((Number) value).intValue();
		try {
			return value == null ? null : Integer.valueOf(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static Object getValue(Context context, String key) {
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? null : metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private MetaDataUtil() {
	}
}
