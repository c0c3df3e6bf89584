/*
 * A bus event with no fields; each of() call returns a new instance.
 */
package com.bratavik.lottery.recommend.params;

import com.bratavik.android.core.events.BusEvent;

public class EmptyParams implements BusEvent {
    public static EmptyParams of() {
        return new EmptyParams();
    }
}
