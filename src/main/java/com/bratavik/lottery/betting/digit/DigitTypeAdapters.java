/*
 * Registers one Gson adapter factory with the app environment that serialises enum implementations
 * of IDigitPlayType through IDigitPlayType.TypeAdapter. The adapter for each enum class is built
 * once from its constants and reused.
 */
package com.bratavik.lottery.betting.digit;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.core.AppEnvironment;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public final class DigitTypeAdapters {

    public static void registerAdapters() {

        AppEnvironment.registerTypeAdapterFactory(new TypeAdapterFactory() {

            final Map<Class, TypeAdapter<?>> adapterCache = new HashMap<>();

            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                Class impl = IDigitPlayType.class;
                Class<?> clazz = type.getRawType();
                // Returning null tells Gson this factory does not handle the type, so Gson tries
                // its other factories.
                if (!impl.isAssignableFrom(clazz)) {
                    return null;
                }

                // Only enums qualify, because the adapter is built from getEnumConstants, which is
                // null for non-enum classes.
                if (!Enum.class.isAssignableFrom(clazz)) {
                    return null;
                }

                @SuppressWarnings("unchecked")
                TypeAdapter<T> adapter = (TypeAdapter<T>) adapterCache.get(clazz);
                if (adapter == null) {
                    // The cache is keyed by the enum class, so each play-type enum builds its
                    // value list and adapter once.
                    ArrayWrapper<IDigitPlayType> values = ArrayWrapper.of((IDigitPlayType[]) clazz.getEnumConstants());
                    adapterCache.put(clazz, adapter = (TypeAdapter<T>) IDigitPlayType.TypeAdapter.create(values));
                }

                return adapter;
            }
        });
    }
}
