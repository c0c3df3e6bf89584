/*
 * Reacts to recharge outcomes. On completion it asks UserLoginManager to refresh the user info. On
 * error it passes the throwable to an ErrorHandler built for the given activity with the pay
 * module's operation-failed message.
 */
package com.bratavik.lottery.pay.callbacks;

import android.app.Activity;

import com.bratavik.android.pay.recharge.RechargeCallback;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.pay.PayResources;

public class LotteryPayCallback implements RechargeCallback {

    @Override
    public void onComplete() {
        // 刷新用户信息
        UserLoginManager.getInstance().refreshUserInfo();
    }

    @Override
    public void onError(Activity activity, Throwable error) {
        ErrorHandler.createWithMessage(activity,
            activity.getString(PayResources.string.bratavik_pay_err_operation_failed)).handleError(error);
    }
}
