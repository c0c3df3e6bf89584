package com.bratavik.android.core.services;

/**
 * The registering side of a ServiceBuilder, as the push module's registrar sees it.
 */
public interface ServiceContainer {

    <T> ServiceContainer register(Class<T> type, T service);
}
