/*
 * Manages the device's Huawei Mobile Services push connection as a lazily created singleton that
 * extends PushState, whose preferences hold the token, counters and last messages. connect builds
 * a HuaweiApiClient and asks for a token. The token arrives later in HuaweiPushRevicer.onToken and
 * comes back through registerToken, which stores it and queries the push state; that answer lands
 * in setPushAvailable. unregister builds a fresh client and deletes the stored token once
 * connected. Both replace the single client field, so the most recent call owns the connection,
 * while static helpers check EMUI and HMS versions and format debug and message statistics text.
 */
package com.bratavik.android.push.hms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.push.settings.PushState;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.PushException;
import com.huawei.hms.support.api.push.TokenResult;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hms推送服务管理者
 */
public class HmsPushManager extends PushState {

    private static final String TAG = "b";

    /**
     * Intent extra key holding the resolution result code that onActivityResult reads.
     */
    private static final String EXTRA_RESULT = "intent.extra.RESULT";

    /**
     * Shared by connect, unregister, onActivityResult and queryPushState. Each connect or
     * unregister disconnects the previous client and replaces it, and the field stays null until
     * one of them runs.
     */
    private HuaweiApiClient client;

    /**
     * A fresh AtomicInteger(1) returns 1 from getAndIncrement, so this is 1 once per class load;
     * it tags resolveError so that onActivityResult can recognise its own result.
     */
    private static final int requestCode = new AtomicInteger(1).getAndIncrement();

    /**
     * Simple class name, returned by getPreferencesName so PushState stores this manager's data
     * under it.
     */
    private static final String className = HmsPushManager.class.getSimpleName();

    private static final Object lock = new Object();
    /**
     * Double-checked locking: the volatile field lets the unsynchronised first check see a fully
     * built instance, and the second check under lock stops two threads from each creating one.
     */
    private static volatile HmsPushManager instance = null;

    private static final String UNBOUND_TEXT = "未绑定";

    /**
     * Last push-channel state reported through HuaweiPushRevicer.onPushState; false until that
     * callback runs, and read only by getDebugInfo.
     */
    private static boolean available = false;

    public static HmsPushManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (lock) {
            if (instance != null) {
                return instance;
            }
            instance = new HmsPushManager();
        }
        return instance;
    }

    @Override
    protected String getPreferencesName() {
        return className;
    }

    /**
     * Enabled: connect and request a token. Disabled: unregister, which deletes the current token.
     * The middleware type and workable flag are set in both cases, after the connection has been
     * started.
     */
    public void connect(Activity activity, int middlewareTypeId, boolean pushEnabled) {
        if (pushEnabled) {
            connect(activity);
        } else {
            unregister(activity);
        }

        setMiddlewareTypeId(middlewareTypeId);
        setWorkable(pushEnabled);
    }

    /**
     * 连接华为PUSH服务端
     *
     * @param activity
     */
    public void connect(final Activity activity) {
        Log.d(TAG, "Start hms push.");
        try {
            // 创建华为移动服务client实例用以使用华为push服务
            // 需要指定api为HuaweiPush.PUSH_API
            // 连接回调以及连接失败监听
            if (client != null) {
                // The previous client's connection is released before the field points at the new
                // one.
                client.disconnect();
            }
            client = new HuaweiApiClient.Builder(activity)
                    .addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected() {
                            Log.d(TAG, "HuaweiApiClient 连接成功");

                            // 申请token
                            HuaweiPush.HuaweiPushApi.getToken(client).setResultCallback(new ResultCallback<TokenResult>() {
                                @Override
                                public void onResult(TokenResult result) {
                                    handleTokenResult(result);
                                }

                                public void handleTokenResult(TokenResult result) {
                                    // token由HuaweiPushRevicer.onToken处理
                                }
                            });
                        }

                        @Override
                        public void onConnectionSuspended(int cause) {
                            Log.e(TAG, "HuaweiApiClient 连接断开");
                            //失败重连
                            try {
                                // Reads the client field at the time of suspension, so if connect
                                // or unregister has replaced it since, the newer client is the one
                                // reconnected.
                                client.connect();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            Log.e(TAG, "HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());
                            //此处提示客户发现了问题
                            if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
                                final int errorCode = connectionResult.getErrorCode();
                                new Handler(activity.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        HuaweiApiAvailability.getInstance().resolveError(activity, errorCode, requestCode);
                                    }
                                });
                            }
                        }
                    }).build();
            // connect is asynchronous: the callbacks above fire later, and any exception from
            // building or connecting is only printed.
            client.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 错误解决消息返回处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The hosting activity must forward its results here; only results tagged with this
        // class's requestCode are handled.
        if (requestCode == HmsPushManager.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra reads as 0, the same as success. Only 0 leads to a reconnect,
                // and only when the client is neither connecting nor connected; 13, 8 and any
                // other code just select which message is logged.
                int result = data.getIntExtra(EXTRA_RESULT, 0);
                if (result == 0) {
                    Log.i(TAG, "错误成功解决");
                    if (!client.isConnecting() && !client.isConnected()) {
                        client.connect();
                    }
                } else if (result == 13) {
                    Log.i(TAG, "解决错误过程被用户取消");
                } else if (result == 8) {
                    Log.i(TAG, "发生内部错误，重试可以解决");
                } else {
                    Log.i(TAG, "未知返回码");
                }
            } else {
                Log.i(TAG, "调用解决方案发生错误");
            }
        }
    }

    /**
     * 停止
     */
    @Override
    public void unregister(Context context) {
        // Deleting a token needs a connected client, so this builds its own client instead of
        // reusing one from connect; that client is not disconnected after the delete.
        Log.d(TAG, "Stop hms push.");
        try {
            if (client != null) {
                client.disconnect();
            }
            client = new HuaweiApiClient.Builder(context)
                    .addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected() {
                            Log.d(TAG, "HuaweiApiClient 连接成功");

                            // deleteToken runs on a new thread so onConnected returns without
                            // waiting for it. The token comes from getChannelId in PushState; a
                            // null or empty one skips the delete, and a PushException is only
                            // logged. The stored channel id itself is not cleared here.
                            new Thread() {
                                @Override
                                public void run() {
                                    String token = getChannelId();
                                    Log.i(TAG, "删除Token：" + token);
                                    if (!TextUtils.isEmpty(token)) {
                                        try {
                                            HuaweiPush.HuaweiPushApi.deleteToken(client, token);
                                        } catch (PushException e) {
                                            Log.e(TAG, "删除Token失败:" + e.getMessage());
                                        }
                                    }
                                }
                            }.start();
                        }

                        @Override
                        public void onConnectionSuspended(int cause) {
                            Log.e(TAG, "HuaweiApiClient 连接断开");
                            //失败重连
                            try {
                                client.connect();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            // Unlike connect, failures here offer no resolution and do not retry.
                            Log.e(TAG, "HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());
                        }
                    }).build();
            client.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerToken(String token) {
        // Called from HuaweiPushRevicer.onToken: notifyChannel hands the token to PushState, then
        // queryPushState asks HMS for the channel state, whose answer arrives in
        // HuaweiPushRevicer.onPushState.
        notifyChannel(token);
        queryPushState();
    }

    public static void setPushAvailable(boolean push) {
        // Written from HuaweiPushRevicer.onPushState.
        available = push;
    }

    /**
     * Requires client, so connect or unregister must have run first. When the client is not
     * connected it only reconnects; the state is not requested again here.
     */
    private void queryPushState() {
        if (!client.isConnected()) {
            Log.i(TAG, "获取PUSH连接状态失败，原因：HuaweiApiClient未连接");
            client.connect();
        } else {
            // getPushState runs on a new thread; its result is delivered to onPushState in
            // HuaweiPushRevicer, not returned here.
            new Thread() {
                @Override
                public void run() {
                    Log.i(TAG, "开始获取PUSH连接状态");
                    HuaweiPush.HuaweiPushApi.getPushState(client);
                }
            }.start();
        }
    }


    /**
     * 判断当前华为Hms是否可用
     */
    public static boolean isHmsAvailable() {
        // Both values must be present. For example, API level 11 with versionCode 20401300 passes,
        // while level 9 or an uninstalled HMS package (null) fails.
        Integer emuiApiLevel = getEmuiApiLevel();
        Integer hmsApiVersion = getHwIdVersion();

        return emuiApiLevel != null && emuiApiLevel > 9
                && hmsApiVersion != null && hmsApiVersion >= 20401300;
    }

    /**
     * 获取Emui Api版本号
     */
    public static Integer getEmuiApiLevel() {
        int emuiApiLevel = 0;

        try {
            // android.os.SystemProperties is not public SDK API, so it is reached by reflection;
            // invoke passes cls as the receiver, which a static method ignores. Any failure,
            // including a property value that does not parse as an integer, returns null rather
            // than 0.
            Class cls = Class.forName("android.os.SystemProperties");
            emuiApiLevel = Integer.parseInt((String) cls.getDeclaredMethod("get", String.class).invoke(cls, "ro.build.hw_emui_api_level"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return emuiApiLevel;
    }

    /**
     * 获取Huawei Id版本号
     */
    public static Integer getHwIdVersion() {
        PackageManager pm = CoreConfig.getContext().getPackageManager();
        try {
            // Reads the installed versionCode of the com.huawei.hwid package using CoreConfig's
            // context; if the package is not installed, NameNotFoundException leads to null.
            PackageInfo pi = pm.getPackageInfo("com.huawei.hwid", 0);
            return pi != null ? pi.versionCode : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 华为HMS推送调试信息
     */
    public static CharSequence getDebugInfo() {
        Integer emuiApiLevel = getEmuiApiLevel();
        Integer hmsApiVersion = getHwIdVersion();

        StringBuilder builder = new StringBuilder();
        // The builder itself is returned as the CharSequence. The thresholds in the labels repeat
        // those in isHmsAvailable, available reflects the last onPushState report, and an empty
        // channel id shows UNBOUND_TEXT.
        String channelId = getInstance().getChannelId();
        builder.append("华为HMS推送：").append("\n")
                .append("emuiApiLevel（>9）：").append(emuiApiLevel).append("\n")
                .append("华为移动服务版本（>=20401300）：").append(hmsApiVersion).append("\n")
                .append("是否可用：").append(available ? "可用" : "不可用").append("\n")
                .append("pushDeviceId：").append(TextUtils.isEmpty(channelId) ? UNBOUND_TEXT : channelId);

        return builder;
    }

    /**
     * 接收消息记录数
     */
    public static CharSequence getReceiveStats() {
        StringBuilder builder = new StringBuilder();
        builder.append("累计接收消息数目：").append(getInstance().getMessageCount());

        // The time and the last message are shown only once a time has been recorded; otherwise
        // only the count appears.
        if (!TextUtils.isEmpty(getInstance().getLastMessageTime())) {
            builder.append("\n")
                    .append("最后接收消息的时间：").append(getInstance().getLastMessageTime())
                    .append("\n")
                    .append("最后接收的消息内容：").append("\n")
                    .append(getInstance().getLastMessage());
        }

        return builder;
    }


    /**
     * 点击消息记录数
     */
    public static CharSequence getClickStats() {
        StringBuilder builder = new StringBuilder();
        builder.append("累计点击消息数目：").append(getInstance().getClickedCount());

        // Same rule as getReceiveStats, keyed on the last click time.
        if (!TextUtils.isEmpty(getInstance().getLastClickedTime())) {
            builder.append("\n")
                    .append("最后点击消息的时间：").append(getInstance().getLastClickedTime())
                    .append("\n")
                    .append("最后点击的消息内容：").append("\n")
                    .append(getInstance().getLastClickedContent());
        }

        return builder;
    }

    /**
     * 透传消息记录数
     */
    public static CharSequence getPassThroughStats() {
        StringBuilder builder = new StringBuilder();
        builder.append("累计接收透传消息数目：").append(getInstance().getPenetrateCount());

        // Same rule again, keyed on the last pass-through message time.
        if (!TextUtils.isEmpty(getInstance().getLastPenetrateMessageTime())) {
            builder.append("\n")
                    .append("最后接收透传消息的时间：").append(getInstance().getLastPenetrateMessageTime())
                    .append("\n")
                    .append("最后接收的透传消息内容：").append("\n")
                    .append(getInstance().getLastPenetrateMessage());
        }

        return builder;
    }

}
