/*
 * Wraps one Boolean as a bus event; nothing rejects null, so callers of getValue() should not
 * unbox it without checking.
 */
package com.bratavik.lottery.recommend.params;

import com.bratavik.android.core.events.BusEvent;

public class BooleanParams implements BusEvent {
    private Boolean value;

    public BooleanParams(Boolean value) {
        this.value = value;
    }

    public static BooleanParams of(Boolean value) {
        return new BooleanParams(value);
    }

    public Boolean getValue() {
        return value;
    }
}
