package com.bratavik.android.core;

import java.util.Collections;
import java.util.Map;

/**
 * Static lookup of the services that the app registers through a ServiceBuilder at start-up.
 */
public final class ServiceLocator {
    private static volatile Map<Class<?>, Object> services = Collections.emptyMap();

    /**
     * Replaces the whole table with the one that ServiceBuilder.build() returned.
     */
    public static void install(Map<Class<?>, Object> table) {
        ServiceLocator.services = table == null ? Collections.<Class<?>, Object>emptyMap() : table;
    }

    /**
     * The implementation registered for the given type, or null when none is registered.
     */
    public static <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }

    public static <T> T getService(Class<T> type) {
        return get(type);
    }

    private ServiceLocator() {
    }
}
