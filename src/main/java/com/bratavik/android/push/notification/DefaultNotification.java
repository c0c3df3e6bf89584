/*
 * Plain-text notification kept as one shared instance: each getInstance call replaces its
 * PushDetails, and showNotification posts it with sound and vibration on.
 */
package com.bratavik.android.push.notification;

import android.content.Context;

import com.bratavik.android.push.models.PushDetails;

/**
 * 默认消息通知
 *
 */
public class DefaultNotification extends BaseNotification {

    private static DefaultNotification instance;

    public DefaultNotification(Context context) {
        super(context);
    }

    public static synchronized DefaultNotification getInstance(Context context) {
        return getInstance(context, null);
    }

    public static synchronized DefaultNotification getInstance(Context context, PushDetails pushDetails) {
        if (instance == null) {
            instance = new DefaultNotification(context);
        }
        // The context from the first call is kept for good; the one-argument form resets the
        // details to null.
        instance.setDetails(pushDetails);
        return instance;
    }


    public void showNotification() {
        showNotification(true, true);
    }

}
