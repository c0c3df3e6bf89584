/*
 * Holds two integer tab constants: TAB_MAIN is 0 and TAB_SETTING is 1.
 */
package com.bratavik.lottery.information.phone.app;

public class InformationTabType {
    public static final int TAB_MAIN = 0;
    public static final int TAB_SETTING = 1;
}
