/*
 * Receives XG push broadcasts and routes them into XingePushManager's statistics and PushState's
 * handlers. Shown notifications count as received messages. Clicks with action type 0 are recorded
 * and opened, and text messages are recorded as pass-through and dispatched. Unregister results
 * update XingePushManager's static registered flag, while tag results are only logged.
 * onRegisterResult does nothing because registration outcomes are handled by the callback passed
 * in XingePushManager.registerPush.
 */
package com.bratavik.android.push.xinge;

import android.content.Context;
import android.util.Log;

import com.bratavik.android.push.settings.PushState;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 信鸽通知广播接收者
 * 
 */
public class XingePushMessageReceiver extends XGPushBaseReceiver {

  public static final String TAG = "XingePushMessageReceiver";

  /**
   * 通知展示之后 广播回调
   */
  @Override
  public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
    if (context == null || xgPushShowedResult == null) {
      return;
    }
    // Records the notification's displayed content, unlike clicks and text messages, which use the
    // custom content.
    XingePushManager.getInstance().recordMessage(xgPushShowedResult.getContent());
  }

  /**
   * 反注册
   */
  @Override
  public void onUnregisterResult(Context context, int errorCode) {
    if (context == null) {
      return;
    }

    String text = "";
    // Error code 0 means success and clears the flag. Any other code sets it true, so a failed
    // unregister still reports the device as available.
    if (errorCode == 0) {
      text = "反注册成功";
      XingePushManager.setRegistered(false);
    } else {
      text = "反注册失败" + errorCode;
      XingePushManager.setRegistered(true);
    }
    Log.d(TAG, text);
  }

  /**
   * 设置标签 广播回调
   */
  @Override
  public void onSetTagResult(Context context, int errorCode, String tagName) {
    if (context == null) {
      return;
    }
    String text = "";
    // Tag results change no state; they only log the tag name in quotes, with the error code on
    // failure.
    if (errorCode == 0) {
      text = "\"" + tagName + "\"设置成功";
    } else {
      text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
    }
    Log.d(TAG, text);
  }

  /**
   * 删除标签 广播回调
   */
  @Override
  public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    if (context == null) {
      return;
    }
    String text = "";
    // Same as onSetTagResult, but for tag removal.
    if (errorCode == 0) {
      text = "\"" + tagName + "\"删除成功";
    } else {
      text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
    }
    Log.d(TAG, text);

  }

  /**
   * 通知被点击后回调
   */
  @Override
  public void onNotifactionClickedResult(Context context,
                                         XGPushClickedResult xgPushClickedResult) {
    if (context == null || xgPushClickedResult == null) {
      return;
    }
    String text = "";
    // Action type 0 is an open. Of the other types, only 2 gets a log text, so any other type logs
    // an empty string.
    if (xgPushClickedResult.getActionType() == 0) {
      // 通知在通知栏被点击啦。。。。。
      // APP自己处理点击的相关动作
      text = "通知被打开 : " + xgPushClickedResult;
      // Both recording and opening use the custom content rather than the displayed text.
      XingePushManager.getInstance().recordClick(xgPushClickedResult.getCustomContent());
      PushState.openMessage(context, xgPushClickedResult.getCustomContent());
    } else {
      // 通知被清除啦。。。。
      if (xgPushClickedResult.getActionType() == 2) {
        text = "通知被清除 :" + xgPushClickedResult;
      }
    }
    Log.d(TAG, text);
  }

  /**
   * 注册回调
   */
  @Override
  public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {
  }

  @Override
  public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
    Log.d(TAG, "onTextMessage is called. " + xgPushTextMessage);
    // The custom content is counted through recordPenetrate before dispatchMessage hands it to
    // PushState.
    XingePushManager.getInstance().recordPenetrate(xgPushTextMessage.getCustomContent());
    PushState.dispatchMessage(context, xgPushTextMessage.getCustomContent());
  }
}
