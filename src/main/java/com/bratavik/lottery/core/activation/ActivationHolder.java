/*
 * Holds process-wide activation state in static fields: a ValueSubject that setActivateInfo writes
 * and getActivateInfoSubject hands out, and a separate activated flag that only setActivated
 * changes, so the two are never updated together.
 */
package com.bratavik.lottery.core.activation;

import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.core.models.ActivateInfo;

public class ActivationHolder {
    private static ValueSubject<ActivateInfo> activateInfoSubject = ValueSubject.create();
    private static boolean activated;

    public static ValueSubject<ActivateInfo> getActivateInfoSubject() {
        return activateInfoSubject;
    }

    public static void setActivateInfo(ActivateInfo activateInfo) {
        activateInfoSubject.set(activateInfo);
    }

    public static void setActivated(boolean activated) {
        ActivationHolder.activated = activated;
    }

    public static boolean isActivated() {
        return activated;
    }
}
