package com.bratavik.lottery.core.events;

import com.bratavik.android.core.events.BusEvent;

/**
 * ToggleEvent 为带开关状态的事件.
 */
public class ToggleEvent implements BusEvent {

    private final boolean enabled;

    /**
     * Create an boolean event.
     *
     * @param enabled boolean.
     * @return ToggleEvent.
     */
    public static ToggleEvent of(boolean enabled) {
        return new ToggleEvent(enabled);
    }

    /**
     * ToggleEvent 构造器.
     *
     * @param enabled 是否开启
     */
    private ToggleEvent(boolean enabled) {
        // The constructor is private, so of() is the only way to create one, and the value never
        // changes.
        this.enabled = enabled;
    }

    /**
     * Returns the enabled.
     *
     * @return enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }
}
