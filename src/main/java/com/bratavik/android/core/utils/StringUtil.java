package com.bratavik.android.core.utils;

/**
 * String helpers for request signatures and positional text records.
 */
public final class StringUtil {

	/**
	 * The arguments joined in order with nothing between them; a null argument adds nothing. The
	 * server computes request and response signatures over this same text.
	 */
	public static String concat(String... values) {
		StringBuilder builder = new StringBuilder();
		if (values != null) {
			for (String value : values) {
				if (value != null) builder.append(value);
			}
		}
		return builder.toString();
	}

	/**
	 * The field at index, or null when the array is null or too short.
	 */
	public static String getString(String[] fields, int index) {
		return fields == null || index < 0 || index >= fields.length ? null : fields[index];
	}

	/**
	 * The trimmed text as an int; null, empty or non-numeric text gives 0.
	 */
	public static int getInt(String value) {
		if (value == null) return 0;
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Display length: a character outside Latin-1, such as a Chinese one, counts as two.
	 */
	public static int getLength(CharSequence text) {
		if (text == null) return 0;
		int length = 0;
		for (int i = 0; i < text.length(); i++) {
			length += text.charAt(i) > 0xFF ? 2 : 1;
		}
		return length;
	}

	private StringUtil() {
	}
}
