package com.bratavik.android.core.utils;

import android.util.Base64;

/**
 * Decoding of Base64 data handed over by pages and the server.
 */
public final class DigitUtil {

	public static byte[] Base64Decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

	private DigitUtil() {
	}
}
