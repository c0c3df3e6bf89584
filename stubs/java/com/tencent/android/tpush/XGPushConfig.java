// Stand-in for Tencent Xinge push (com.tencent.android.tpush), which no registry serves: the settings
// the app hands the SDK before registering; kept in memory for XGPushManager.
package com.tencent.android.tpush;

import android.content.Context;

/** Holds the debug switch and the access id and key that XGPushManager.registerPush checks. */
public final class XGPushConfig {
    static boolean debug;
    static long accessId;
    static String accessKey;

    public static void enableDebug(Context context, boolean enabled) {
        debug = enabled;
    }

    public static void setAccessId(Context context, long id) {
        accessId = id;
    }

    public static void setAccessKey(Context context, String key) {
        accessKey = key;
    }

    private XGPushConfig() {
    }
}
