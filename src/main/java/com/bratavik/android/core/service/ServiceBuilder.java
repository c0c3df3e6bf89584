package com.bratavik.android.core.service;

import com.bratavik.android.core.services.ServiceContainer;
import com.bratavik.android.core.services.ServiceRegistry;

import java.util.Map;

/**
 * Collects service registrations and builds the table that ServiceLocator.install takes; module
 * registrars see the same object as a ServiceRegistry or a ServiceContainer.
 */
public interface ServiceBuilder extends ServiceRegistry, ServiceContainer {

    @Override
    <T> ServiceBuilder register(Class<T> type, T service);

    /**
     * A snapshot of every registration made so far, keyed by the registered type.
     */
    Map<Class<?>, Object> build();
}
