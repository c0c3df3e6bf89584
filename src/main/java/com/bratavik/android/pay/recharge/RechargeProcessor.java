/*
 * Contract for a recharge driven from an Activity: startRecharge takes the order, amount and URLs
 * and returns nothing, while the query, refresh, cancel and other steps each return a
 * RechargeResult that showResult can later display.
 */
package com.bratavik.android.pay.recharge;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.pay.defines.RechargeResult;

import java.math.BigDecimal;

public interface RechargeProcessor {
    RechargeResult recharge(Activity activity);

    void startRecharge(Activity activity, int clientId, String orderId, @NonNull BigDecimal amount, String notifyUrl, String callbackUrl, boolean paymentResultSync, State.Reference accountReference);

    /**
     * Takes the same arguments as Activity.onActivityResult, so a host activity can forward its
     * result here to get a RechargeResult.
     */
    RechargeResult handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    RechargeResult queryBalance(Activity activity);

    RechargeResult getResult();

    RechargeResult rechargeWithTip(Activity activity, CharSequence tip);

    RechargeResult refresh(Activity activity);

    RechargeResult cancel(Activity activity);

    void showResult(Activity activity, RechargeResult result, CharSequence message);
}
