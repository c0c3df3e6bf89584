package com.bratavik.lottery.betting.sports.pair;

import com.bratavik.android.core.events.BusEvent;

/**
 * Blank Pair BusEvent, carries no data;
 */
public class BlankPair implements BusEvent {

    /**
     * Each call returns a new instance, since the event carries no state.
     */
    public static BlankPair create() {
        return new BlankPair();
    }
}
