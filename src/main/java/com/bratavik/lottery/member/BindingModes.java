/*
 * Two int constants, 0 and 1, for normal and alternate modes.
 */
package com.bratavik.lottery.member;

public class BindingModes {
    public final static int MODE_NORMAL = 0;
    public final static int MODE_ALTERNATE = 1;
}
