// Stand-in for Huawei HMS push (com.huawei.hms), which no registry serves. The push service is a
// device/service: a token request is recorded, the token gets a value on this device and reaches
// the app's PushReceiver, as do the push state and pass-through messages.
package com.huawei.hms.support.api.push;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

import java.util.UUID;

/** The HMS push service. */
public final class HuaweiPush {
    public static final Api PUSH_API = new Api("HuaweiPush.API");

    /** Token and state requests of a connected client. */
    public static final class HuaweiPushApi {
        private static String token;

        /** The token goes to the app's PushReceiver.onToken. */
        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
            }
            Context context = client.getContext();
            context.sendBroadcast(PushReceiver.intent(context, PushReceiver.TYPE_TOKEN)
                    .putExtra(PushReceiver.EXTRA_TOKEN, token)
                    .putExtra("belongId", "1"));
            return new PendingResult<>(new TokenResult());
        }

        public static void deleteToken(HuaweiApiClient client, String deleted) throws PushException {
            if (!client.isConnected()) {
                throw new PushException("client not connected");
            }
            if (deleted != null && deleted.equals(token)) {
                token = null;
            }
        }

        /** The state (connected = true) goes to the app's PushReceiver.onPushState. */
        public static void getPushState(HuaweiApiClient client) {
            Context context = client.getContext();
            Intent intent = PushReceiver.intent(context, PushReceiver.TYPE_STATE)
                    .putExtra(PushReceiver.EXTRA_PUSH_STATE, client.isConnected());
            context.sendBroadcast(intent);
        }

        private HuaweiPushApi() {
        }
    }

    private HuaweiPush() {
    }
}
