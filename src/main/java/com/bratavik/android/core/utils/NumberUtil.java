package com.bratavik.android.core.utils;

/**
 * Lenient number parsing for settings read as text.
 */
public final class NumberUtil {

	/**
	 * The trimmed text as an int; null, empty or non-numeric text gives 0.
	 */
	public static int parseInt(String value) {
		return StringUtil.getInt(value);
	}

	private NumberUtil() {
	}
}
