package com.bratavik.android.core.services;

/**
 * The registering side of a ServiceBuilder, as the pay module's registrar sees it.
 */
public interface ServiceRegistry {

    <T> ServiceRegistry register(Class<T> type, T service);
}
