package com.bratavik.lottery.core;

/**
 * 标识。
 * </p>
 */

public class Flags {
    /**
     * off
     */
    public static final int FLAG_OFF = 0;
    /**
     * on
     */
    public static final int FLAG_ON = 1;
}
