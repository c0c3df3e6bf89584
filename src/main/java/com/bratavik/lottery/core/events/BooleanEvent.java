package com.bratavik.lottery.core.events;

import com.bratavik.android.core.events.BusEvent;

/**
 * BooleanEvent 为带 boolean 参数的事件.
 */
public class BooleanEvent implements BusEvent {

    /**
     * This default is always overwritten, because the only constructor sets the field.
     */
    private boolean enabled = false;

    /**
     * BooleanEvent 构造器.
     *
     * @param enabled boolean值.
     */
    public BooleanEvent(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Create an boolean event.
     *
     * @param enabled boolean.
     * @return BooleanEvent.
     */
    public static BooleanEvent of(boolean enabled) {
        // Same as the constructor; a new instance on every call.
        return new BooleanEvent(enabled);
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
