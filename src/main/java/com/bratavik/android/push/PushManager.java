/*
 * Turns raw JSON push payloads into PushDetails and decides how to show them. handleMessage drops
 * a payload that fails to parse, parses to null, or asks to be hidden while the app is in the
 * foreground; otherwise it shows a score notification or a default one. A lazily created singleton
 * backs the static dispatch entry, and openMessageActivity asks the PushApi service for an Intent
 * and starts it.
 */
package com.bratavik.android.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.permission.JsonParser;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.push.notification.DefaultNotification;
import com.bratavik.android.push.notification.MatchNotification;
import com.bratavik.android.push.services.PushApi;
import com.bratavik.android.push.models.PushDetails;

/**
 * 消息推送管理类
 */
public class PushManager {
    /**
     * Push type that selects the score notification; any other non-null type goes to the default
     * notification.
     */
    public static final int TYPE_NOTIFICATION = 1;
    private static final String TAG = "c";
    private static PushManager instance;

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * 处理推送消息
     *
     * @param context 上下文
     * @param json    推送消息
     */
    public void handleMessage(Context context, String json) {
        PushDetails detail;
        try {
            // A parse failure is logged and the message dropped; the caller receives no error.
            detail = JsonParser.fromJson(json, PushDetails.class);
        } catch (Exception e) {
            Log.e(TAG, "推送消息解析错误", e);

            return;
        }

        if (detail == null) {
            Log.w(TAG, "推送所需数据为null");

            return;
        }
        // Each step is null-checked because the Boolean may be absent; only an explicit true while
        // the app is in the foreground suppresses the message.
        if (detail.getInfo() != null && detail.getInfo().getIsHideOnForeground() != null && detail.getInfo().getIsHideOnForeground() && AppUtil.isAppOnForeground(CoreConfig.getContext())) {
            Log.d(TAG, "应用正处于前台而消息要求应用处于前台运行时不显示消息");

            return;
        }
        // 赛事通知
        if (detail.getInfo() != null && detail.getInfo().getPushType() != null && (detail.getInfo().getIsNormal() == null || !detail.getInfo().getIsNormal())) {
            // Reached when info and pushType exist and isNormal is null or false; e.g. pushType 1
            // shows the score notification, pushType 2 the default one, and isNormal true falls
            // through to the default call below.
            if (detail.getInfo().getPushType() != TYPE_NOTIFICATION) {
                DefaultNotification.getInstance(context, detail).showNotification();
            } else {
                MatchNotification.getInstance(context, detail).showScoreNotification();
            }

            return;
        }

        // 默认通知
        DefaultNotification.getInstance(context, detail).showNotification();
    }

    public static void dispatch(Context context, String message) {
        PushManager.getInstance().handleMessage(context, message);
    }

    /**
     * 打开消息页面
     */
    public static void openMessageActivity(Context context, String message) {
        // The service may return null, in which case nothing opens; the activity is started from
        // the application context, so Android requires the intent to carry FLAG_ACTIVITY_NEW_TASK.
        Intent messageIntent = ServiceLocator
                .getService(PushApi.class)
                .createIntent(context, message);
        if (messageIntent != null) {
            context.getApplicationContext().startActivity(messageIntent);
        }
    }
}
