/*
 * A bus event with no fields; of() makes a new instance on every call, so instances are never
 * shared.
 */
package com.bratavik.lottery.recommend.params;

import com.bratavik.android.core.events.BusEvent;

public class PlaceholderParams implements BusEvent {
    public static PlaceholderParams of() {
        return new PlaceholderParams();
    }
}
