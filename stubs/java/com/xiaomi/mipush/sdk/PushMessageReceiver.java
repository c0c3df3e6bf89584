// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk), which no registry serves. A message is handed
// to the app as a broadcast with ACTION; EXTRA_TYPE says which callback it becomes.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Base of the app's MiPush receiver: turns the service's broadcasts into the callbacks below. */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_ARGUMENT = "argument";
    public static final String EXTRA_RESULT_CODE = "resultCode";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String TYPE_COMMAND = "command";
    public static final String TYPE_PASS_THROUGH = "passThrough";
    public static final String TYPE_ARRIVED = "arrived";
    public static final String TYPE_CLICKED = "clicked";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (TYPE_COMMAND.equals(type)) {
            String argument = intent.getStringExtra(EXTRA_ARGUMENT);
            List<String> arguments = argument == null ? new ArrayList<String>() : Collections.singletonList(argument);
            MiPushCommandMessage message = new MiPushCommandMessage(intent.getStringExtra(EXTRA_COMMAND), arguments,
                    intent.getLongExtra(EXTRA_RESULT_CODE, 0));
            if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            } else {
                onCommandResult(context, message);
            }
            return;
        }
        // This stub's messages hold only content and description; MiPush messages also carry
        // fields such as the message id, title and topic.
        MiPushMessage message = new MiPushMessage(intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_DESCRIPTION));
        if (TYPE_PASS_THROUGH.equals(type)) {
            onReceivePassThroughMessage(context, message);
        } else if (TYPE_ARRIVED.equals(type)) {
            onNotificationMessageArrived(context, message);
        } else if (TYPE_CLICKED.equals(type)) {
            onNotificationMessageClicked(context, message);
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }
}
