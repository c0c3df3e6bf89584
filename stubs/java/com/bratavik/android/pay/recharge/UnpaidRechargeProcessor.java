// Stand-in for the payment SDK that a RechargeProcessor drives (the "Sdk" pay mode of a recharge way). No
// such SDK is in the tree or served, and billing is not rebuilt: here no payment app exists, so every
// recharge it starts ends unpaid at once and is reported to the app's RechargeCallback service.
package com.bratavik.android.pay.recharge;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.pay.defines.RechargeResult;

import java.math.BigDecimal;

/**
 * A recharge processor that never takes money: each recharge ends unpaid and its result stays
 * until a new one starts.
 */
public class UnpaidRechargeProcessor implements RechargeProcessor {

    private RechargeResult result;

    @Override
    public RechargeResult recharge(Activity activity) {
        return result;
    }

    @Override
    public void startRecharge(Activity activity, int clientId, String orderId, @NonNull BigDecimal amount, String notifyUrl,
            String callbackUrl, boolean paymentResultSync, State.Reference accountReference) {
        result = new RechargeResult();
        accountReference.set(State.FAILED);
        RechargeCallback callback = ServiceLocator.get(RechargeCallback.class);
        if (callback != null) {
            callback.onError(activity, new IllegalStateException("未支付：没有可用的支付客户端"));
        }
    }

    @Override
    public RechargeResult handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return result;
    }

    @Override
    public RechargeResult queryBalance(Activity activity) {
        return result;
    }

    @Override
    public RechargeResult getResult() {
        return result;
    }

    @Override
    public RechargeResult rechargeWithTip(Activity activity, CharSequence tip) {
        return result;
    }

    @Override
    public RechargeResult refresh(Activity activity) {
        return result;
    }

    @Override
    public RechargeResult cancel(Activity activity) {
        result = null;
        return null;
    }

    @Override
    public void showResult(Activity activity, RechargeResult result, CharSequence message) {
    }
}
