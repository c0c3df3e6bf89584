// Stand-in for Huawei HMS push (com.huawei.hms), which no registry serves. A message is handed to the
// app as a broadcast with ACTION; EXTRA_TYPE says which callback it becomes, the other extras are
// the bundle the callback gets.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Base of the app's HMS receiver: turns the service's broadcasts into the callbacks below. */
public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.huawei.android.push.intent.RECEIVE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_MESSAGE = "msg";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_PUSH_STATE = "pushState";
    public static final String TYPE_TOKEN = "token";
    public static final String TYPE_MESSAGE = "msg";
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_STATE = "state";

    /** What happened to a notification the service showed. */
    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    static Intent intent(Context context, String type) {
        return new Intent(ACTION).setPackage(context.getPackageName()).putExtra(EXTRA_TYPE, type);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (TYPE_TOKEN.equals(type)) {
            onToken(context, intent.getStringExtra(EXTRA_TOKEN), extras);
        } else if (TYPE_MESSAGE.equals(type)) {
            onPushMsg(context, intent.getByteArrayExtra(EXTRA_MESSAGE), extras);
        } else if (TYPE_EVENT.equals(type)) {
            onEvent(context, Event.valueOf(intent.getStringExtra(EXTRA_EVENT)), extras);
        } else if (TYPE_STATE.equals(type)) {
            onPushState(context, intent.getBooleanExtra(EXTRA_PUSH_STATE, false));
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    /** True when the app has handled the message itself. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
