package com.bratavik.android.core.utils;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Reads bundled assets.
 */
public final class ResUtil {

	/**
	 * The whole asset as UTF-8 text, or null (after printing the stack trace) when it is missing or
	 * unreadable.
	 */
	public static String getAssetsText(Context context, String fileName) {
		try {
			return new String(InputStreamUtils.toByte(context.getAssets().open(fileName)), Charset.forName("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private ResUtil() {
	}
}
