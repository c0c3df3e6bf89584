/*
 * Fires one registration request and only logs the outcome: success at debug level, failure as a
 * warning, with no retry or rethrow.
 */
package com.bratavik.android.push;

import android.util.Log;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.push.services.PushApi;
import com.bratavik.android.push.models.PushRegisterInfo;

/**
 * Reports the token a push middleware gave this device to the server through PushApi.registerPush.
 */
public class ChannelReporter {
    private static final String TAG = "ChannelReporter";

    public static void reportChannel(int typeId, String token) {
        // ServiceLocator.getService returns null until a PushApi is installed, so this needs
        // start-up registration first.
        ServiceLocator.getService(PushApi.class)
                .registerPush(ArrayWrapper.of(new PushRegisterInfo(typeId, token)))
                .subscribe(ignored -> Log.d(TAG, "推送通道已上报：" + typeId),
                        error -> Log.w(TAG, "推送通道上报失败：" + typeId, error));
    }

    private ChannelReporter() {
    }
}
