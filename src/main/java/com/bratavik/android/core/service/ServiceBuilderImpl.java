package com.bratavik.android.core.service;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * ServiceBuilder backed by a map; registering a type again replaces the earlier implementation.
 */
public class ServiceBuilderImpl implements ServiceBuilder {
    private final Map<Class<?>, Object> services = new HashMap<>();

    @Override
    public <T> ServiceBuilder register(Class<T> type, T service) {
        services.put(type, service);
        return this;
    }

    @Override
    public Map<Class<?>, Object> build() {
        return Collections.unmodifiableMap(new HashMap<>(services));
    }
}
