/*
 * Starts each push provider that has its credentials configured, then tells PushCenter that
 * startup is done. startPush checks one value from Secrecy per provider and skips that provider
 * when the value is empty. It passes each manager its PushMiddlewareType id and whether PushCenter
 * reports that middleware as enabled.
 */
package com.bratavik.lottery.push;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bratavik.android.push.PushCenter;
import com.bratavik.android.push.hms.HmsPushManager;
import com.bratavik.android.push.mi.MiPushManager;
import com.bratavik.android.push.xinge.XingePushManager;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.push.defines.PushMiddlewareType;

public class PushBootstrap {

    public static void init(Context context) {
    }

    /**
     * The check differs per provider: Xinge is gated on its access key, Mi on its id, and Huawei
     * on its app id. HMS connect receives no credentials from Secrecy.
     */
    public static void startPush(Activity activity) {
        if (!TextUtils.isEmpty(Secrecy.getInstance().getXingePushAccessKey())) {
            XingePushManager.getInstance().start(
                            activity,
                            PushMiddlewareType.XingePush.getId(),
                            PushCenter.isMiddlewareEnabled(PushMiddlewareType.XingePush.getId()),
                            Secrecy.getInstance().getXingePushAccessId(),
                            Secrecy.getInstance().getXingePushAccessKey(),
                            AppEnvironment.isDebuggable()
                    );
        }
        if (!TextUtils.isEmpty(Secrecy.getInstance().getMiPushId())){
                MiPushManager.getInstance().start(
                            activity,
                            PushMiddlewareType.MiPush.getId(),
                            PushCenter.isMiddlewareEnabled(PushMiddlewareType.MiPush.getId()),
                            Secrecy.getInstance().getMiPushId(),
                            Secrecy.getInstance().getMiPushKey()
                    );
        }

        if (!TextUtils.isEmpty(Secrecy.getInstance().getHuaweiAppId())){
                HmsPushManager.getInstance().connect(
                            activity,
                            PushMiddlewareType.HMSPush.getId(),
                            PushCenter.isMiddlewareEnabled(PushMiddlewareType.HMSPush.getId())
                    );
        }
        // This runs after all three checks, including when no provider was started.
        PushCenter.onStarted();

    }
}
