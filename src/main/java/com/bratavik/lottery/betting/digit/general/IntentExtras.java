/*
 * Holds two integer keys, KEY_INDEX as 0 and KEY_ID as 1.
 */
package com.bratavik.lottery.betting.digit.general;

public class IntentExtras {
    public static final int KEY_INDEX = 0;
    public static final int KEY_ID = 1;
}
