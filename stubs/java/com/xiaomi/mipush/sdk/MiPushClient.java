// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk), which no registry serves. The push service is
// a device/service: registration is recorded on this device, gets a registration id and its result
// reaches the app's PushMessageReceiver as a "register" command, as do pass-through messages.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.UUID;

/** Registers and unregisters this device with the (stand-in) MiPush service. */
public final class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_UNREGISTER = "unregister";
    private static String regId;

    /** Result code 0 and the registration id when an app id and key are given, code 70000001 otherwise. */
    public static void registerPush(Context context, String appId, String appKey) {
        boolean configured = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        if (configured && regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        sendCommand(context, COMMAND_REGISTER, configured ? 0 : 70000001, configured ? regId : null);
    }

    public static void unregisterPush(Context context) {
        regId = null;
        sendCommand(context, COMMAND_UNREGISTER, 0, null);
    }

    private static void sendCommand(Context context, String command, long resultCode, String argument) {
        Intent intent = new Intent(PushMessageReceiver.ACTION)
                .setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_COMMAND)
                .putExtra(PushMessageReceiver.EXTRA_COMMAND, command)
                .putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, resultCode);
        if (argument != null) {
            intent.putExtra(PushMessageReceiver.EXTRA_ARGUMENT, argument);
        }
        context.sendBroadcast(intent);
    }

    private MiPushClient() {
    }
}
