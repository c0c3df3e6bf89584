package com.bratavik.android.push.settings.middleware;

import android.content.Context;

public interface PushMiddleware {
    /**
     * The middleware type id comes from PushState.notifyChannel.
     */
    void reportChannel(int middlewareTypeId, String channelId);

    void dispatchMessage(Context context, String message);

    void openMessage(Context context, String message);
}
