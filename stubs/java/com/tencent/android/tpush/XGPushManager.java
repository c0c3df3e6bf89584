// Stand-in for Tencent Xinge push (com.tencent.android.tpush), which no registry serves. The push
// service is a device/service: here registration is recorded on this device, gets a device token and
// fires the callback on the main thread; messages reach the app through XGPushBaseReceiver.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

/** Registers and unregisters this device with the (stand-in) Xinge service. */
public final class XGPushManager {
    private static String token;

    /**
     * Records the registration and answers on the main thread: the device token (kept for the
     * process) when an access id and key were set, an error otherwise.
     */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final boolean configured = XGPushConfig.accessId > 0 && !TextUtils.isEmpty(XGPushConfig.accessKey);
        if (configured && token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (configured) {
                callback.onSuccess(token, 0);
            } else {
                callback.onFail(null, 10004, "access id or access key not set");
            }
        });
    }

    /** Forgets the registration and tells the app's receiver the result (0 = done). */
    public static void unregisterPush(Context context) {
        token = null;
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION)
                .setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_UNREGISTER)
                .putExtra(XGPushBaseReceiver.EXTRA_CODE, 0));
    }

    private XGPushManager() {
    }
}
