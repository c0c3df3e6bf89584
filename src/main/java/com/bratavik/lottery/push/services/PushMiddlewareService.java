/*
 * Implements PushApi for this app. Tag subscriptions and token registrations become network
 * requests returned as observables. Intents and pending intents are built from route strings by
 * RouteIntentFactory, and text is converted by RichTextUtil. getChannelIds reads the server push
 * config held by BaseDataManager and picks at most one channel, preferring the device's native
 * provider.
 */
package com.bratavik.lottery.push.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.push.services.PushApi;
import com.bratavik.android.push.hms.HmsPushManager;
import com.bratavik.android.push.models.PushRegisterInfo;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.defines.SystemType;
import com.bratavik.lottery.core.popup.RouteIntentFactory;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.push.defines.PushMiddlewareType;
import com.bratavik.lottery.push.requests.PushRegisterRequest;
import com.bratavik.lottery.push.requests.SetClientPushMiddlewaresRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Push模块的api
 *
 *
 */
public class PushMiddlewareService implements PushApi {

    /**
     * These are the provider types this client supports. isMiddlewareAvailable accepts a type only
     * if it is both in this list and in the server's list.
     */
    private final static ArrayWrapper<PushMiddlewareType> PUSH_MIDDLEWARE_TYPES = ArrayWrapper.of(new PushMiddlewareType[]{
            PushMiddlewareType.XingePush,
            PushMiddlewareType.MiPush,
            PushMiddlewareType.HMSPush
    });

    @Override
    public Observable<Void> subscribeTags(List<Integer> tags) {
        // The tag ids are sent as request params, and the returned observable completes with the
        // response body.
        return SetClientPushMiddlewaresRequest.create().setParams(tags).asBodyObservable();
    }

    @Override
    public Observable<Void> registerPush(ArrayWrapper<PushRegisterInfo> pushRegisterInfos) {
        // Each registration becomes a Param carrying the type id, token and this app's package
        // name. The class argument is passed so map can build the typed result array.
        ArrayWrapper<PushRegisterRequest.Param> params = pushRegisterInfos.map(
                pushRegisterInfo -> PushRegisterRequest.Param.create(
                        pushRegisterInfo.getTypeId(),
                        pushRegisterInfo.getToken(),
                        AppEnvironment.getContext().getPackageName()
                ),
                PushRegisterRequest.Param.class
        );
        return PushRegisterRequest.create().setParams(params).asBodyObservable();
    }

    @Override
    public Intent createIntent(Context context, String route) {
        return RouteIntentFactory.createIntentFromRoute(context, route);
    }

    @Override
    public PendingIntent createPendingIntent(Context context, Map<String, Object> messageData, String route,
                                             Integer requestCode) {
        return RouteIntentFactory.createPendingIntent(context, messageData, route, requestCode);
    }

    @Override
    public CharSequence formatText(String text) {
        return RichTextUtil.toCharSequence(text);
    }

    @Override
    public Integer getChannelId(String route) {
        // This returns null for every route.
        return null;
    }

    @Override
    public Observable<Object> getRegisterState() {
        // Emits the push config selected from the base data.
        return BaseDataManager.getInstance().observeData(BasicData::getPushConfig);
    }

    @Override
    @NonNull
    public List<Integer> getChannelIds() {
        // The result holds either zero ids or exactly one. It is empty when the base data, its
        // push config or the server's type list is null or empty.
        List<Integer> channelIds = new ArrayList<>();

        BasicData data = BaseDataManager.getInstance().getData();

        ArrayWrapper<Integer> pushMiddlewareTypeIds = data == null || BaseDataManager.getInstance().getData().getPushConfig() == null ?
                null :
                BaseDataManager.getInstance().getData().getPushConfig().getPushMiddlewareTypes();

        if (!ArrayWrapper.isNullOrEmpty(pushMiddlewareTypeIds)) {
            // Priority order: Mi on MIUI if the server lists Mi, then HMS on EMUI if HMS is
            // available on the device, otherwise the first server-listed type that is known and
            // supported. The HMS branch does not check the server list beyond it being non-empty.
            // For example, on a MIUI device whose server list is HMS then Xinge, Mi is not listed
            // and the device is not EMUI, so the loop picks HMS.
            if (SystemType.MIUI.equals(AppEnvironment.getSystemInfo().getSystemType())
                    && isMiddlewareAvailable(pushMiddlewareTypeIds, PushMiddlewareType.MiPush)) {

                channelIds.add(PushMiddlewareType.MiPush.getId());

            } else if (SystemType.EMUI.equals(AppEnvironment.getSystemInfo().getSystemType())
                    && HmsPushManager.isHmsAvailable()) {

                channelIds.add(PushMiddlewareType.HMSPush.getId());

            } else {

                PushMiddlewareType target = null;
                // 遍历后台返回的通道，从中挑选一个最佳通道。
                for (Integer typeId : pushMiddlewareTypeIds) {

                    // An id that yields no PushMiddlewareType is skipped, and the loop moves on to
                    // the next id.
                    PushMiddlewareType middlewareType = PushMiddlewareType.getPushMiddlewareType(typeId);

                    if (middlewareType != null && isMiddlewareAvailable(pushMiddlewareTypeIds, middlewareType)) {

                        target = middlewareType;
                        break;
                    }
                }

                if (target != null) {

                    channelIds.add(target.getId());
                }
            }
        }
        return channelIds;
    }

    private static boolean isMiddlewareAvailable(ArrayWrapper<Integer> pushMiddlewareTypeIds,
                                                 @NonNull PushMiddlewareType target) {

        // Both conditions are required, so a type the server lists but this client does not
        // support is never chosen, and neither is the reverse.
        return pushMiddlewareTypeIds.contains(target.getId()) && PUSH_MIDDLEWARE_TYPES.contains(target);

    }
}
