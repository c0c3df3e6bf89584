package com.bratavik.lottery.core.events;

import com.bratavik.android.core.events.BusEvent;

/**
 * 无参数的事件，只能通过 create() 创建.
 */
public class SingletonEvent implements BusEvent {

    private SingletonEvent() {
    }

    /**
     * Create an empty event.
     *
     * @return SingletonEvent.
     */
    public static SingletonEvent create() {
        // Returns a new instance on every call, so instances are never shared. Match events by
        // type, not by identity.
        return new SingletonEvent();
    }
}
