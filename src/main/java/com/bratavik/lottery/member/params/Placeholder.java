/*
 * A BusEvent that carries no data and is posted as a bare signal.
 */
package com.bratavik.lottery.member.params;

import com.bratavik.android.core.events.BusEvent;

public class Placeholder implements BusEvent {

    public static Placeholder create() {
        return new Placeholder();
    }
}
