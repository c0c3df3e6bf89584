/*
 * Keeps a device ID and an ads config as one JSON string in private SharedPreferences. get reads
 * and decodes a fresh instance on every call, or returns an empty one when nothing is stored. Each
 * setter updates its field and then rewrites the whole object through save. The preferences handle
 * is opened when the class loads, so AppEnvironment must already have a context by then.
 */
package com.bratavik.lottery.core.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.popup.JsonUtil2;

public class PersistData {
    private static final String PREFERENCE_NAME = "PERSIST_DATA";
    private static final String PREFERENCE_KEY = "DATA";

    private static final SharedPreferences _sharedPreferences;

    static {
        _sharedPreferences = AppEnvironment.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private String deviceId;
    private AdsConfig adsConfig;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        save();
    }

    public AdsConfig getAdsConfig() {
        return adsConfig;
    }

    public void setAdsConfig(AdsConfig adsConfig) {
        this.adsConfig = adsConfig;
        save();
    }

    /**
     * Joins the MQTT device ID prefix to deviceId; for example, prefix "p_" and ID "42" give
     * "p_42". Returns null when base data, push config, MQTT config or the prefix is missing, or
     * when deviceId is null or empty.
     */
    public String getPushDeviceId() {
        BasicData.MQTTConfig mqttConfig = BaseDataManager.getInstance().getData() != null &&
                BaseDataManager.getInstance().getData().getPushConfig() != null ?
                BaseDataManager.getInstance().getData().getPushConfig().getMqttConfig() : null;

        return mqttConfig != null && mqttConfig.getDeviceIdPrefix() != null ?
                TextUtils.isEmpty(deviceId) ? null : mqttConfig.getDeviceIdPrefix() + deviceId : null;
    }

    public static PersistData get() {
        String dataString = getSavedString();
        return !TextUtils.isEmpty(dataString) ? JsonUtil2.fromJson(dataString, PersistData.class) : new PersistData();
    }

    public synchronized void save() {
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new string, so a following get sees it.
        _sharedPreferences.edit().putString(PREFERENCE_KEY, JsonUtil2.toJson(this)).apply();
    }

    private static synchronized String getSavedString() {
        return _sharedPreferences.getString(PREFERENCE_KEY, null);
    }
}
