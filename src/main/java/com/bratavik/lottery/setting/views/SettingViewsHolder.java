/*
 * Declares an empty holder class with no fields or methods.
 */
package com.bratavik.lottery.setting.views;

public class SettingViewsHolder {
}
