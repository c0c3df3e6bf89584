/*
 * Holds two integer betting mode constants, 0 and 1.
 */
package com.bratavik.lottery.betting.sports.jj;

public class JjBettingModes {
    public static final int MODE_FIRST = 0;
    public static final int MODE_SECOND = MODE_FIRST + 1;
}
