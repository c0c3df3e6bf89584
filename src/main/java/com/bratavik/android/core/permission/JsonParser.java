/*
 * Static JSON conversion in which every method routes through JsonUtil with the library's shared
 * Gson from CoreConfig, so all callers share one configuration; the parse methods wrap fromJson.
 */
package com.bratavik.android.core.permission;

import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.core.utils.JsonUtil;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * JSON through the library's Gson (CoreConfig.getGson()). fromJson throws on malformed input;
 * parse returns null instead.
 */
public final class JsonParser {

    public static String toJson(Object src) {
        return JsonUtil.toJson(CoreConfig.getGson(), src);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return JsonUtil.fromJson(CoreConfig.getGson(), json, type);
    }

    /**
     * Takes a Type for generic targets, such as a ParameterizedType from
     * TypeUtil.getParameterizedType.
     */
    public static <T> T fromJson(String json, Type type) {
        return JsonUtil.fromJson(CoreConfig.getGson(), json, type);
    }

    public static <T> T parse(String json, Class<T> type) {
        try {
            return fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T parse(String json, Type type) {
        try {
            return fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private JsonParser() {
    }
}
