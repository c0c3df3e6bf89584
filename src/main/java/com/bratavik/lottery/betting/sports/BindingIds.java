/*
 * Integer ids for binding variables, matching the names in IdNameMap.
 */
package com.bratavik.lottery.betting.sports;

public class BindingIds {

    public static final int ALL;

    public static final int VIEW_MODEL;

    static {
        ALL = 0;
        VIEW_MODEL = 1;
    }
}
