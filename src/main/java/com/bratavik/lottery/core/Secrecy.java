/*
 * Holds the app's endpoint settings and third-party keys in a lazily created singleton backed by a
 * native library and a private preferences file. getInstance loads the native "secrecy" library
 * before the first construction, so the native encrypt and sign methods work on any instance it
 * returns. getApiUrl chooses between a persisted debug URL, an in-memory custom URL and the
 * manifest default, and getDefaultPageUrl builds on that choice. Most of the remaining getters
 * read manifest meta-data whose key names come from string resources.
 */
package com.bratavik.lottery.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.permission.JsonParser;
import com.bratavik.android.core.utils.MetaDataUtil;
import com.bratavik.android.core.utils.ResUtil;
import com.bratavik.lottery.core.models.DebugUrl;
import com.google.gson.reflect.TypeToken;

final public class Secrecy {

    private static final String PREFS_NAME = "SECRECY";
    private static final String DEBUG_URL_FILE = "DebugUrl.json";
    private static final String DEBUG_URL_KEY = "KEY_DEBUG_URL";

    /**
     * volatile lets the unlocked fast path in getInstance see a fully built instance. The second
     * null check under LOCK stops two threads from both loading the library and constructing an
     * instance.
     */
    private static volatile Secrecy instance;
    private static final Object LOCK = new Object();
    private final SharedPreferences preferences;
    private String debugUrl;
    private String customUrl;

    public static Secrecy getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (LOCK) {
            if (instance == null) {
                System.loadLibrary("secrecy");
                instance = new Secrecy();
            }
        }
        return instance;
    }

    private Secrecy() {
        preferences = AppEnvironment.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Restores the URL saved by setDebugUrl, so a debug choice survives restarts; customUrl is
        // not persisted and starts as null.
        debugUrl = preferences.getString(DEBUG_URL_KEY, null);
    }

    public native String asymmetricEncrypt(String param);

    public String getMainUrl() {
        return MetaDataUtil.getString(AppEnvironment.getContext(), AppEnvironment.getContext().getString(R.string.core_meta_data_name_main_url));
    }

    public String getApiUrl() {
        // Order of precedence: a non-empty debug URL, used only in debuggable builds, then a
        // non-empty custom URL, then the meta-data default.
        if (AppEnvironment.isDebuggable() && !TextUtils.isEmpty(debugUrl)) {
            return debugUrl;
        } else if (!TextUtils.isEmpty(customUrl)) {
            return customUrl;
        }
        return getDefaultUrl();
    }

    public String getDefaultUrl(){
        return MetaDataUtil.getString(AppEnvironment.getContext(), AppEnvironment.getContext().getString(R.string.core_meta_data_name_url));
    }

    public void setCustomUrl(String customUrl) {
        // Adds a trailing slash when it is missing, so "host/api" becomes "host/api/". Null and
        // empty values are kept as given, which lets getApiUrl fall through to the default.
        this.customUrl = !TextUtils.isEmpty(customUrl) && !customUrl.endsWith("/") ? customUrl + "/" : customUrl;
    }

    public ArrayWrapper<DebugUrl> getDebugUrls() {
        try {
            // Reads a JSON list from the app assets; empty text and any thrown error both give
            // null.
            String json = ResUtil.getAssetsText(AppEnvironment.getContext(), DEBUG_URL_FILE);
            if (!TextUtils.isEmpty(json)) {
                return JsonParser.fromJson(json, new TypeToken<ArrayWrapper<DebugUrl>>() {
                }.getType());
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return null;
    }

    public void setDebugUrl(String debugUrl) {
        this.debugUrl = debugUrl;
        // The field is set before the write, so getApiUrl sees the new value at once, while apply
        // persists it in the background.
        preferences.edit().putString(DEBUG_URL_KEY, this.debugUrl).apply();
    }

    public String getDefaultPageUrl() {
        // The page name is appended directly, so whichever base URL getApiUrl returns must already
        // end with a slash.
        return String.format("%sDefault.aspx", getApiUrl());
    }

    public native String sign(byte[] bytes);

    public boolean verifySign(String appSign, String signValue) {
        // getBytes uses the platform default charset, so the native signature covers those bytes.
        // A null appSign never verifies.
        byte[] bytes = signValue.getBytes();
        return appSign != null && appSign.equals(sign(bytes));
    }

    public String getUmengAppKey() {
        return MetaDataUtil.getString(AppEnvironment.getContext(), AppEnvironment.getContext().getString(R.string.core_meta_data_name_umeng_app_key));
    }

    public String getBaiduPushKey() {
        return MetaDataUtil.getString(AppEnvironment.getContext(), AppEnvironment.getContext().getString(R.string.core_meta_data_name_baidu_push_key));
    }

    public String getMiPushId() {
        return MetaDataUtil.getString(AppEnvironment.getContext(), AppEnvironment.getContext().getString(R.string.core_meta_data_name_mi_push_id));
    }

    public String getMiPushKey() {
        return MetaDataUtil.getString(AppEnvironment.getContext(), AppEnvironment.getContext().getString(R.string.core_meta_data_name_mi_push_key));
    }

    public String getHuaweiAppId() {
        // Unlike the other getters, this one uses a literal key name rather than a string
        // resource.
        return MetaDataUtil.getString(AppEnvironment.getContext(), "com.huawei.hms.client.appid");
    }

    public String getQqKey() {
        return MetaDataUtil.getString(AppEnvironment.getContext(), AppEnvironment.getContext().getString(R.string.core_meta_data_qq_key));
    }

    public String getQqSecret() {
        return MetaDataUtil.getString(AppEnvironment.getContext(), AppEnvironment.getContext().getString(R.string.core_meta_data_qq_secret));
    }

    public String getWeixinKey() {
        return MetaDataUtil.getString(AppEnvironment.getContext(), AppEnvironment.getContext().getString(R.string.core_meta_data_weixin_key));
    }

    public String getWeixinSecret() {
        return MetaDataUtil.getString(AppEnvironment.getContext(), AppEnvironment.getContext().getString(R.string.core_meta_data_weixin_secret));
    }

    public Integer getXingePushAccessId() {
        // Read with getResId rather than getString and returned as an Integer.
        return MetaDataUtil.getResId(AppEnvironment.getContext(), AppEnvironment.getContext().getString(R.string.core_meta_data_xinge_push_access_id));
    }

    public String getXingePushAccessKey() {
        return MetaDataUtil.getString(AppEnvironment.getContext(), AppEnvironment.getContext().getString(R.string.core_meta_data_xinge_push_access_key));
    }
}
