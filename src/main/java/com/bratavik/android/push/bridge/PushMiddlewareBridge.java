/*
 * Implements PushMiddleware by passing each call unchanged to a static entry of the push module:
 * ChannelReporter.reportChannel, PushManager.dispatch or PushManager.openMessageActivity, so code
 * holding only a PushMiddleware can reach them.
 */
package com.bratavik.android.push.bridge;

import android.content.Context;

import com.bratavik.android.push.ChannelReporter;
import com.bratavik.android.push.PushManager;
import com.bratavik.android.push.settings.middleware.PushMiddleware;

public class PushMiddlewareBridge implements PushMiddleware {
    @Override
    public void reportChannel(int middlewareTypeId, String channelId) {
        ChannelReporter.reportChannel(middlewareTypeId, channelId);
    }

    @Override
    public void dispatchMessage(Context context, String message) {
        PushManager.dispatch(context,message);
    }

    @Override
    public void openMessage(Context context, String message) {
        PushManager.openMessageActivity(context, message);
    }
}
