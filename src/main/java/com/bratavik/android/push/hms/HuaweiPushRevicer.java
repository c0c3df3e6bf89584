/*
 * Receives HMS push callbacks and forwards them into HmsPushManager and PushState. Tokens go to
 * registerToken, and pass-through messages are recorded and dispatched. Notification taps cancel
 * their notification and are recorded as clicks. Push-channel state updates the manager's
 * availability flag.
 */
package com.bratavik.android.push.hms;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bratavik.android.push.settings.PushState;
import com.huawei.hms.support.api.push.PushReceiver;

/**
 * 华为推送服务回调类
 */
public class HuaweiPushRevicer extends PushReceiver {

    public static final String TAG = HuaweiPushRevicer.class.getSimpleName();

    /**
     * 获取token回调
     *
     * @param token      token
     * @param extras     包含belongId
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // belongId is only logged; the token goes on to registerToken, which stores it and then
        // queries the push state.
        String belongId = extras.getString("belongId");
        Log.d(TAG, "belongId为:" + belongId);
        Log.d(TAG, "Token为:" + token);

        HmsPushManager.getInstance().registerToken(token);
    }

    /**
     * 接收透传消息回调
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msgs, Bundle extras) {
        try {
            // Bytes are decoded as UTF-8 before being counted by recordPenetrate and dispatched;
            // any failure is printed and the message dropped. false is returned in every case.
            String content = new String(msgs, "UTF-8");

            Log.d(TAG, "收到PUSH透传消息,消息内容为:" + content);
            HmsPushManager.getInstance().recordPenetrate(content);
            PushState.dispatchMessage(context, content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 事件回调
     */
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing pushNotifyId reads as 0, which is treated as having no notification to
            // cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            Log.d(TAG, "收到通知栏消息点击事件,notifyId:" + notifyId);
            if (notifyId != 0) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null) {
                    manager.cancel(notifyId);
                }
            }
        }

        // Only opened and button-click events are recorded as a click with their pushMsg.
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            String msg = extras.getString("pushMsg");
            PushState.openMessage(context, msg);

            HmsPushManager.getInstance().recordClick(msg);
        }
        // The parent handler runs last, after the cancel and click recording, for every event
        // type.
        super.onEvent(context, event, extras);
    }

    /**
     * PUSH通道状态回调
     */
    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.d("TAG", "Push连接状态为:" + pushState);
        // This value is what getDebugInfo reports as available.
        HmsPushManager.setPushAvailable(pushState);
    }
}
