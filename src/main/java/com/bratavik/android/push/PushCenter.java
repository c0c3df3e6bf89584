package com.bratavik.android.push;

import android.util.Log;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.push.services.PushApi;

import rx.Observable;
import rx.Subscription;

/**
 * Decides which push middleware runs (the one PushApi.getChannelIds picks from the server's push
 * config) and, once they are started, tells the server the middlewares this client uses, again
 * whenever the push config changes.
 */
public class PushCenter {
    private static final String TAG = "PushCenter";
    private static Subscription registerStateSubscription;

    /**
     * True when the middleware of this type id is to be registered, false when it is to be
     * unregistered.
     */
    public static boolean isMiddlewareEnabled(int typeId) {
        return ServiceLocator.getService(PushApi.class).getChannelIds().contains(typeId);
    }

    /**
     * A later start replaces the watch of an earlier one.
     */
    public static synchronized void onStarted() {
        if (registerStateSubscription != null) {
            registerStateSubscription.unsubscribe();
        }
        final PushApi pushApi = ServiceLocator.getService(PushApi.class);
        registerStateSubscription = pushApi.getRegisterState()
                .filter(config -> config != null)
                // reports go one at a time; configs that come while one is under way wait as the latest only
                .onBackpressureLatest()
                .concatMap(config -> pushApi.subscribeTags(pushApi.getChannelIds())
                        .doOnError(error -> Log.w(TAG, "推送通道设置失败", error))
                        .onErrorResumeNext(Observable.<Void>empty()))
                .subscribe(ignored -> Log.d(TAG, "推送通道已设置"));
    }

    private PushCenter() {
    }
}
