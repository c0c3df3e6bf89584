/*
 * Static JSON helpers that delegate to JsonUtil with the shared Gson from AppEnvironment, so every
 * caller gets the same serialization settings. The private constructor blocks instantiation.
 */
package com.bratavik.lottery.core.popup;

import com.bratavik.android.core.utils.JsonUtil;
import com.bratavik.lottery.core.AppEnvironment;

import java.lang.reflect.Type;

public final class JsonUtil2 {

    public static String toJson(Object src) {
        return JsonUtil.toJson(AppEnvironment.getGson(), src);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtil.fromJson(AppEnvironment.getGson(), json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return JsonUtil.fromJson(AppEnvironment.getGson(), json, type);
    }

    private JsonUtil2() {}
}
