package com.bratavik.lottery.core.events;

import com.bratavik.android.core.events.BusEvent;

/**
 * EmptyEvent 为无任何参数的事件.
 */
public class EmptyEvent implements BusEvent {

    /**
     * Create an empty event.
     *
     * @return EmptyEvent.
     */
    public static EmptyEvent create() {
        // Each call returns a new instance, and the event carries no data.
        return new EmptyEvent();
    }
}
