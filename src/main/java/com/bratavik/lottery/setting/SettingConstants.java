/*
 * Binding variable ids: ALL is 0 and VIEW_MODEL is 1, matching ID_NAMES.
 */
package com.bratavik.lottery.setting;

public class SettingConstants {
    public static final int ALL = 0;

    public static final int VIEW_MODEL = 1;
}
