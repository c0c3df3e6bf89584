/*
 * Contract for push services looked up through ServiceLocator. Notification code uses getChannelId
 * for sound resources, formatText for score fields and createPendingIntent for tap actions. The
 * remaining methods cover tag subscription, registration and register-state observation as rx
 * Observables.
 */
package com.bratavik.android.push.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.push.models.PushRegisterInfo;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface PushApi {
    Integer getChannelId(String channel);

    @NonNull
    List<Integer> getChannelIds();

    Observable<Void> subscribeTags(List<Integer> tagIds);

    Observable<Void> registerPush(ArrayWrapper<PushRegisterInfo> data);

    CharSequence formatText(String text);

    PendingIntent createPendingIntent(Context context, Map<String, Object> data, String routeLocation, Integer userId);
    
    Intent createIntent(Context context, String routeLocation);

    /**
     * 监听push注册状态
     */
    Observable<Object> getRegisterState();
}
