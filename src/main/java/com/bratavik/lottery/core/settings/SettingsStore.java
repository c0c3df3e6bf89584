/*
 * Base for settings objects that save themselves as JSON into one private preferences file, each
 * under the key its subclass returns.
 */
package com.bratavik.lottery.core.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.popup.JsonUtil2;

/**
 * 配置存储父类
 */
public abstract class SettingsStore {

    private static final String PREFS_NAME = "SETTING";

    /**
     * Built when the class first loads, so AppEnvironment.getContext() must already return a
     * context at that point.
     */
    private static final SharedPreferences preferences = AppEnvironment.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

    protected abstract String getSettingKey();

    public synchronized void saveSetting() {
        preferences.edit().putString(getSettingKey(), JsonUtil2.toJson(this)).apply();
    }


    public synchronized static String getSetting(String key) {
        return preferences.getString(key, null);
    }
}
