/*
 * Immutable phone-service settings: three notice flags and an int for phone number login, all
 * fixed at construction.
 */
package com.bratavik.lottery.core.models;

public class PhoneServiceConfig {
    private final boolean withdrawalNotice;
    private final boolean wonNotice;
    private final boolean stopChaseNotice;
    /**
     * An int rather than a boolean, so it can hold more than two values; this class does not
     * interpret it.
     */
    private final int phoneNumberLogin;

    public PhoneServiceConfig(boolean withdrawalNotice, boolean wonNotice, boolean stopChaseNotice,
            int phoneNumberLogin) {
        this.withdrawalNotice = withdrawalNotice;
        this.wonNotice = wonNotice;
        this.stopChaseNotice = stopChaseNotice;
        this.phoneNumberLogin = phoneNumberLogin;
    }

    public boolean isWithdrawalNotice() {
        return withdrawalNotice;
    }

    public boolean isWonNotice() {
        return wonNotice;
    }

    public boolean isStopChaseNotice() {
        return stopChaseNotice;
    }

    public int getPhoneNumberLogin() {
        return phoneNumberLogin;
    }
}
