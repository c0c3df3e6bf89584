/*
 * Stores and reads a recommender id in a private SharedPreferences file, parses that id out of
 * JSON text, and checks whether the app manifest carries a particular meta-data key. The single
 * instance is created lazily under a lock and opens the preferences from the application context
 * once.
 */
package com.bratavik.lottery.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bratavik.android.core.utils.MetaDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommenderManager {
    private static final String PREFS_NAME = "SHARE_RECOMMEND_ID";
    private static final String ID_KEY = "KEY_ID";
    private static final Object LOCK = new Object();
    private static RecommenderManager instance = null;
    private final static String RECOMMENDER_ID_KEY = "recommenderId";
    private final SharedPreferences preferences;

    public static RecommenderManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (LOCK) {
            if (instance != null) {
                return instance;
            }
            instance = new RecommenderManager();
        }
        return instance;
    }

    /**
     * 判断是否添加了 openinstall 的key
     */
    public static boolean hasAppKey(Context context){
        // True only when the meta-data value exists and is non-empty.
        String appKey = MetaDataUtil.getString(context, "com.openinstall.APP_KEY");
        return !TextUtils.isEmpty(appKey);
    }

    private RecommenderManager() {
        preferences = AppEnvironment.getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public synchronized void saveRecommenderId(String recommenderId) {
        // apply() updates memory at once and writes to disk in the background; storing null
        // removes the key.
        preferences.edit().putString(ID_KEY, recommenderId).apply();
    }


    public String getRecommenderId() {
        String recommenderId = preferences.getString(ID_KEY, null);
        // A stored empty string is treated as no id, so callers only ever see null or a non-empty
        // id.
        return (recommenderId == null || recommenderId.isEmpty()) ? null : recommenderId;
    }

    /*
     * 解析json数据 得到其中的recommenderId
     */
    public String parseRecommenderId(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing key and malformed JSON both give null.
            if (jsonObject.has(RECOMMENDER_ID_KEY)) {
                return jsonObject.getString(RECOMMENDER_ID_KEY);
            }
        } catch (JSONException jsonException) {
            return null;
        }
        return null;
    }
}
