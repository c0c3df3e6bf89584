/*
 * Carries one boolean as a BusEvent. The value is fixed when of creates it and is read back
 * through getValue.
 */
package com.bratavik.lottery.member.params;

import com.bratavik.android.core.events.BusEvent;

public class BooleanHolder implements BusEvent {
    private boolean value;

    private BooleanHolder(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public static BooleanHolder of(boolean value) {
        return new BooleanHolder(value);
    }
}
