package com.bratavik.android.core.events;

/**
 * Marker for the objects posted on an {@link com.bratavik.android.core.reactive.EventBus} or a page's event subject.
 */
public interface BusEvent {
}
