/*
 * Wraps XGPushManager in a lazily created singleton built on PushState, reporting c as its
 * preferences name. start either configures and registers with the access id, key and debug flag,
 * or unregisters through the host, and then saves the type id and enabled flag. Registration
 * finishes asynchronously in an XGIOperateCallback. Success sets the shared registered flag and
 * passes the token to notifyChannel, while failure clears the flag. XingePushMessageReceiver also
 * changes that flag on unregister results. The static describe methods format the flag, the
 * channel id and PushState's counters as display text.
 */
package com.bratavik.android.push.xinge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.push.settings.PushState;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class XingePushManager extends PushState {

  private static final String LOG_TAG = "c";

  private static final String PREFERENCES_NAME = "c";

  /**
   * Monitor used only by getInstance to serialise the first construction.
   */
  private static final Object LOCK = new Object();

  private static final String UNBOUND_TEXT = "未绑定";

  /**
   * volatile, so the unlocked first check in getInstance never sees a partly built object.
   */
  private static volatile XingePushManager instance = null;

  /**
   * Shared static flag, false until a callback sets it. Registration success and failed
   * unregistration set it true; registration failure and successful unregistration set it false.
   * Only describePushDevice reads it.
   */
  private static boolean registered = false;

  /**
   * Double-checked locking: once set, calls skip the lock, and the check inside the lock prevents
   * a second instance.
   */
  public static XingePushManager getInstance() {
    if (instance != null) {
      return instance;
    }
    synchronized (LOCK) {
      if (instance != null) {
        return instance;
      }
      instance = new XingePushManager();
    }
    return instance;
  }

  @Override
  protected String getPreferencesName() {
    return PREFERENCES_NAME;
  }

  /**
   * 启动推送服务模块
   * 
   * @param enabled 是否启用信鸽推送服务
   */
  public void start(final Activity host, int typeId, final boolean enabled, long accessId,
      String accessKey, boolean debugEnabled) {
    // Disabling calls unregister. The type id and workable flag are saved in both
    // cases.
    if (enabled) {
      registerPush(accessId, accessKey, debugEnabled);
    } else {
      unregister(host);
    }
    setMiddlewareTypeId(typeId);
    setWorkable(enabled);
  }

  /**
   * 建立连接
   */
  public void registerPush(long accessId, String accessKey, boolean debugEnabled) {
    Log.d(LOG_TAG, "Start xinge push.");
    try {
      // The debug flag, access id and key go into XGPushConfig first, so they are in place when
      // registerPush is called below.
      XGPushConfig.enableDebug(CoreConfig.getContext(), debugEnabled);
      XGPushConfig.setAccessId(CoreConfig.getContext(), accessId);
      XGPushConfig.setAccessKey(CoreConfig.getContext(), accessKey);
      // One of the two callbacks runs later, possibly after this method has returned, so
      // registered is not updated by the time registerPush returns.
      XGPushManager.registerPush(CoreConfig.getContext(), new XGIOperateCallback() {
        @Override
        public void onSuccess(Object data, int flag) {
          setRegistered(true);
          Log.d(LOG_TAG, "注册成功，设备token为：" + data);
          // String.valueOf turns the Object token into text; a null token becomes the string null
          // rather than an empty channel id.
          notifyChannel(String.valueOf(data));
        }

        @Override
        public void onFail(Object data, int errCode, String msg) {
          setRegistered(false);
          Log.e(LOG_TAG, "信鸽推送绑定失败，错误码：" + errCode + ",错误信息：" + msg);
        }
      });
    } catch (Exception e) {
      // A throw here, during config setup or the register call, is printed and swallowed.
      // registered keeps its previous value and start still goes on.
      e.printStackTrace();
    }
  }

  /**
   * Unregisters the device. Exceptions are swallowed, and the flag changes only
   * when onUnregisterResult arrives.
   */
  @Override
  public void unregister(Context context) {
    try {
      XGPushManager.unregisterPush(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 设置是否注册
   */
  public static void setRegistered(boolean registered) {
    XingePushManager.registered = registered;
  }

  public static CharSequence describePushDevice() {
    StringBuilder builder = new StringBuilder();
    String channelId = getInstance().getChannelId();
    return builder
        .append("信鸽推送：\n")
        .append("是否可用：")
        .append(registered ? "可用" : "不可用")
        .append("\n")
        .append("pushDeviceId：")
        .append(TextUtils.isEmpty(channelId) ? UNBOUND_TEXT : channelId);
  }

  public static CharSequence describeReceiveStats() {
    StringBuilder builder = new StringBuilder();
    builder.append("累计接收消息数目：");
    builder.append(getInstance().getMessageCount());

    // The time and content lines are appended only when a last-message time is stored; otherwise
    // only the count line is returned.
    if (!TextUtils.isEmpty(getInstance().getLastMessageTime())) {
      builder.append("\n最后接收消息的时间：");
      builder.append(getInstance().getLastMessageTime());
      builder.append("\n最后接收的消息内容：\n");
      builder.append(getInstance().getLastMessage());
    }

    return builder;
  }

  public static CharSequence describeClickStats() {
    StringBuilder builder = new StringBuilder();
    builder.append("累计点击消息数目：");
    builder.append(getInstance().getClickedCount());

    // Same pattern as describeReceiveStats, using the click count and the last-clicked time and
    // content.
    if (!TextUtils.isEmpty(getInstance().getLastClickedTime())) {
      builder.append("\n最后点击消息的时间：");
      builder.append(getInstance().getLastClickedTime());
      builder.append("\n最后点击的消息内容：\n");
      builder.append(getInstance().getLastClickedContent());
    }

    return builder;
  }

  /**
   * 获取最后一次接收到的透传消息的统计数据
   */
  public static CharSequence describePassThroughStats() {
    StringBuilder builder = new StringBuilder();
    builder.append("累计接收透传消息数目：");
    builder.append(getInstance().getPenetrateCount());

    // Pass-through statistics use their own counter and last time and content, separate from shown
    // notifications.
    if (!TextUtils.isEmpty(getInstance().getLastPenetrateMessageTime())) {
      builder.append("\n最后接收透传消息的时间：");
      builder.append(getInstance().getLastPenetrateMessageTime());
      builder.append("\n最后接收的透传消息内容：\n");
      builder.append(getInstance().getLastPenetrateMessage());
    }

    return builder;
  }
}
