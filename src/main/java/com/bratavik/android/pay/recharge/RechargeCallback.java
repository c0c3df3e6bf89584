/*
 * Callback pair that ends a recharge: onComplete on success, onError with the activity and the
 * cause.
 */
package com.bratavik.android.pay.recharge;

import android.app.Activity;

public interface RechargeCallback {
    void onComplete();

    void onError(Activity activity, Throwable throwable);
}
