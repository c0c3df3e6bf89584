/*
 * Parses a color string, falling back to defaultColor for null, values that do not start with "#"
 * and values that fail to parse.
 */
package com.bratavik.android.core.utils;

import android.graphics.Color;

public final class ColorUtil {

	public static int parseColor(String value, int defaultColor) {
		if (value != null && value.startsWith("#")) {
			try {
				return Color.parseColor(value);
			} catch (Exception e) {}
		}
		return defaultColor;
	}

}
