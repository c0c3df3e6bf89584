// Stand-in for Tencent Xinge push (com.tencent.android.tpush), which no registry serves. A message
// is handed to the app as a broadcast with ACTION; EXTRA_TYPE says which callback it becomes.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Base of the app's Xinge receiver: turns the service's broadcasts into the callbacks below. */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_TAG = "tag";
    /** Text of a shown notification, or the custom content of a pass-through or clicked message. */
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_ACTION_TYPE = "actionType";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_SHOWED = "showed";
    public static final String TYPE_CLICKED = "clicked";
    public static final String TYPE_REGISTER = "register";
    public static final String TYPE_UNREGISTER = "unregister";
    public static final String TYPE_SET_TAG = "setTag";
    public static final String TYPE_DELETE_TAG = "deleteTag";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        int code = intent.getIntExtra(EXTRA_CODE, 0);
        if (TYPE_TEXT.equals(type)) {
            // Only the custom content is kept in this stub; the Xinge SDK's text message also has
            // a title and content of its own.
            onTextMessage(context, new XGPushTextMessage(content));
        } else if (TYPE_SHOWED.equals(type)) {
            onNotifactionShowedResult(context, new XGPushShowedResult(content));
        } else if (TYPE_CLICKED.equals(type)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(intent.getIntExtra(EXTRA_ACTION_TYPE, 0), content));
        } else if (TYPE_REGISTER.equals(type)) {
            // This stub's register result is empty, whereas the Xinge SDK's register result holds
            // the device token.
            onRegisterResult(context, code, new XGPushRegisterResult());
        } else if (TYPE_UNREGISTER.equals(type)) {
            onUnregisterResult(context, code);
        } else if (TYPE_SET_TAG.equals(type)) {
            onSetTagResult(context, code, intent.getStringExtra(EXTRA_TAG));
        } else if (TYPE_DELETE_TAG.equals(type)) {
            onDeleteTagResult(context, code, intent.getStringExtra(EXTRA_TAG));
        }
    }

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
