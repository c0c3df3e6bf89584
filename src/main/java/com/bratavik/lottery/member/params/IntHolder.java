/*
 * Carries one int as a BusEvent. The value is set by of and read back through getValue.
 */
package com.bratavik.lottery.member.params;

import com.bratavik.android.core.events.BusEvent;

public class IntHolder implements BusEvent {
    private int value;

    public static IntHolder of(int value) {
        return new IntHolder(value);
    }

    private IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
