/*
 * Immutable bus event carrying one boolean, read through getEnabled; create is a shorthand for the
 * constructor.
 */
package com.bratavik.lottery.guess.model;

import com.bratavik.android.core.events.BusEvent;

public class GuessFlag implements BusEvent {
    public static GuessFlag create(boolean flag) {
        return new GuessFlag(flag);
    }

    private final boolean enabled;

    public GuessFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
