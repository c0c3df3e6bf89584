package com.bratavik.android.core.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON through a Gson that the caller supplies; a malformed input throws Gson's
 * JsonSyntaxException.
 */
public final class JsonUtil {

	public static String toJson(Gson gson, Object src) {
		return gson.toJson(src);
	}

	public static <T> T fromJson(Gson gson, String json, Class<T> type) {
		return gson.fromJson(json, type);
	}

	public static <T> T fromJson(Gson gson, String json, Type type) {
		return gson.fromJson(json, type);
	}

	private JsonUtil() {
	}
}
