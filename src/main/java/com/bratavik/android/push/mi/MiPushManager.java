/*
 * Wraps MiPushClient in a lazily created singleton that inherits its stored push state and
 * statistics from PushState and reports MiPushManager as its preferences name. start either
 * registers with the app id and key or unregisters through the host, then saves the type id and
 * enabled flag. Registration only proceeds in the app's main process, and its outcome arrives
 * later through MiPushMessageReceiver, which calls onRegisterResult. A zero result code there
 * hands the registration id to notifyChannel. The static describe methods read PushState's
 * counters and last-message fields and format them as labelled text for display.
 */
package com.bratavik.android.push.mi;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.push.settings.PushState;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class MiPushManager extends PushState {

	private static final String LOG_TAG = "b";

	/**
	 * Monitor used only by getInstance to serialise the first construction.
	 */
	private static final Object LOCK = new Object();

	private static final String UNBOUND_TEXT = "未绑定";

	/**
	 * volatile, so a thread that sees a non-null reference in the unlocked first check also sees a
	 * fully constructed object.
	 */
	private static volatile MiPushManager instance = null;

	private static final String PREFERENCES_NAME = "MiPushManager";

	/**
	 * Double-checked locking: once the instance is set, calls return without locking. The second
	 * check inside the lock stops two threads that both saw null from building two instances.
	 */
	public static MiPushManager getInstance() {
		if (instance != null) {
			return instance;
		}
		synchronized (LOCK) {
			if (instance != null) {
				return instance;
			}
			instance = new MiPushManager();
		}
		return instance;
	}

	@Override
	protected String getPreferencesName() {
		return MiPushManager.PREFERENCES_NAME;
	}

	/**
	 * 启动推送服务模块
	 * 
	 * @param enabled
	 *            是否启用小米推送服务
	 */
	public void start(final Activity host, int middlewareTypeId,
			final boolean enabled, String appId, String appKey) {
		// Enabling registers with the SDK, and disabling calls unregister on host. The type id and
		// workable flag are stored in both cases, even when registration is skipped or throws.
		if (enabled) {
			registerPush(appId, appKey);
		} else {
			unregister(host);
		}
		setMiddlewareTypeId(middlewareTypeId);
		setWorkable(enabled);
	}

	/**
	 * 建立连接
	 */
	public void registerPush(String appId, String appKey) {
		if (!isMainProcess()) { // 只在本应用的主进程中注册
			return;
		}
		Log.i(LOG_TAG, "Start Mi push.");
		try {
			// The result is asynchronous: success or failure comes back later as a register
			// command in MiPushMessageReceiver, not as a return value here.
			MiPushClient.registerPush(CoreConfig.getContext(), appId, appKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the running-process list has an entry whose pid matches this process
	 * and whose name equals the package name. A process of the same app named, for example,
	 * package:remote fails the name test and returns false.
	 */
	private boolean isMainProcess() {
		ActivityManager am = ((ActivityManager) CoreConfig.getContext()
				.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am
				.getRunningAppProcesses();
		String mainProcessName = CoreConfig.getContext().getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Called by the receiver with the SDK result code and the first command argument, which is
	 * null when the argument list is null or empty. Only code 0 counts as success and passes regId
	 * to notifyChannel. Any other code is only logged.
	 */
	public void onRegisterResult(long code, String regId) {
		if (code == 0) {
			notifyChannel(regId);
			Log.d(LOG_TAG, "Mi push register push success. regId："+regId);
		} else {
			Log.w(LOG_TAG, "Mi push register push fail.");
		}
	}

	@Override
	public void unregister(Context context) {
		try {
			MiPushClient.unregisterPush(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When the stored channel id is null or empty the device line shows UNBOUND_TEXT; otherwise it
	 * shows the id itself.
	 */
	public static CharSequence describePushDevice() {
		StringBuilder builder = new StringBuilder();
		String channelId = getInstance().getChannelId();
		return builder
				.append("小米推送：\n")
				.append("pushDeviceId：")
				.append(TextUtils.isEmpty(channelId) ? UNBOUND_TEXT : channelId);
	}

	public static CharSequence describeReceiveStats() {
		StringBuilder builder = new StringBuilder();
		builder.append("累计接收消息数目：");
		builder.append(getInstance().getMessageCount());

		// The time and content lines are appended only when a last-message time is stored. With no
		// time stored the result is just the label and count.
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

		// Same shape as describeReceiveStats, but using the click count and the last-clicked time
		// and content.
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

		// Pass-through messages keep their own counter and last time and content, separate from
		// notification arrivals.
		if (!TextUtils.isEmpty(getInstance().getLastPenetrateMessageTime())) {
			builder.append("\n最后接收透传消息的时间：");
			builder.append(getInstance().getLastPenetrateMessageTime());
			builder.append("\n最后接收的透传消息内容：\n");
			builder.append(getInstance().getLastPenetrateMessage());
		}

		return builder;
	}

}
