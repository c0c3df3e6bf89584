package com.bratavik.android.push.settings.middleware;

import android.content.Context;

public interface PushMiddleware {
    /**
     * deviceType receives the middleware type id from PushState.notifyChannel.
     */
    void reportChannel(int deviceType, String channelId);

    void dispatchMessage(Context context, String message);

    void openMessage(Context context, String message);
}
