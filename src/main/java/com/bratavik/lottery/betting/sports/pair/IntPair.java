/*
 * Immutable bus event carrying two ints, created only through of because the constructor is
 * private.
 */
package com.bratavik.lottery.betting.sports.pair;

import com.bratavik.android.core.events.BusEvent;

/**
 * Int Pair BusEvent, carries two int values;
 */
public class IntPair implements BusEvent {

    /**
     * Values are stored as given, with no ordering or range check.
     */
    public static IntPair of(int first, int second) {
        return new IntPair(first, second);
    }

    private final int first;
    private final int second;

    private IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}
