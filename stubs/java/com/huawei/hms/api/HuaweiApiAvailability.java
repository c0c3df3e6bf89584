// Stand-in for Huawei HMS (com.huawei.hms), which no registry serves. No HMS error here can be
// resolved by the user, so there is nothing to show.
package com.huawei.hms.api;

import android.app.Activity;

/** Tells whether a connection error can be resolved by the user. */
public final class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public void resolveError(Activity activity, int errorCode, int requestCode) {
    }

    private HuaweiApiAvailability() {
    }
}
