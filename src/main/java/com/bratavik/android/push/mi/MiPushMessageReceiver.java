/*
 * Receives Mi push SDK callbacks and forwards them to MiPushManager's statistics and PushState's
 * handlers. Register results arrive through either onCommandResult or onReceiveRegisterResult, and
 * both pass the result code and first argument to onRegisterResult. Pass-through messages are
 * recorded and dispatched, clicked notifications are recorded and opened, and arrivals are only
 * recorded.
 */
package com.bratavik.android.push.mi;

import android.content.Context;
import android.util.Log;

import com.bratavik.android.push.settings.PushState;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 通知
 */
public class MiPushMessageReceiver extends PushMessageReceiver {
	public final static String TAG = "MiPushMessageReceiver";

	/**
	 * 处理服务器返回的推送注册结果
	 */
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		Log.d(TAG, "onCommandResult is called. " + message.toString());
		String command = message.getCommand();
		List<String> args = message.getCommandArguments();
		// The first command argument is treated as the registration id; a null or empty argument
		// list yields null.
		String regId = (args == null || args.size() <= 0) ? null : args.get(0);

		// Commands other than register are only logged by this method.
		if ("register".equals(command)) {
			MiPushManager.getInstance().onRegisterResult(message.getResultCode(), regId);
		}
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		Log.d(TAG, "Mi push onReceiveRegisterResult is called. "
				+ message.toString());
		String command = message.getCommand();
		List<String> args = message.getCommandArguments();
		if ("register".equals(command)) {
			String regId = (args == null || args.size() <= 0) ? null : args
					.get(0);
			MiPushManager.getInstance().onRegisterResult(message.getResultCode(), regId);
		}
	}

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		// 透传消息
		Log.d(TAG, "onReceivePassThroughMessage is called. " + message.toString());
		Log.d(TAG, "Message content = " + message.getContent());
		String content = message.getContent();
		// The message is recorded before dispatch, so it is counted even if dispatchMessage
		// throws.
		MiPushManager.getInstance().recordPenetrate(content);
		PushState.dispatchMessage(context, content);
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		// 通知被点击
		Log.d(TAG, "onNotificationMessageClicked is called. " + message.toString());
		MiPushManager.getInstance().recordClick(message.getContent());
		PushState.openMessage(context, message.getContent());
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		// 通知到达
		Log.d(TAG, "onNotificationMessageArrived is called. " + message.toString());
		// Arrivals record the message description, while clicks and pass-through messages use the
		// content.
		MiPushManager.getInstance().recordMessage(message.getDescription());
	}

}
