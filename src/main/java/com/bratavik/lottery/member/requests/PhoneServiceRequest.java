/*
 * Updates phone-related settings: three boolean notice flags and an int login setting are set
 * through chainable setters, and buildParams copies all four into a map on every build. Fields
 * never set go out with their defaults, false for the flags and 0 for phoneNumberLogin.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class PhoneServiceRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {
    public static final int API_CODE = 21111;

    private boolean withdrawalNotice;
    private boolean wonNotice;
    private boolean stopChaseNotice;
    private int phoneNumberLogin;

    public static PhoneServiceRequest create() {
        return new PhoneServiceRequest();
    }

    private PhoneServiceRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>(4);
        params.put("withdrawalNotice", withdrawalNotice);
        params.put("wonNotice", wonNotice);
        // This key starts with a capital S, unlike its field and the other keys, and is sent
        // exactly as spelled here.
        params.put("StopChaseNotice", stopChaseNotice);
        params.put("phoneNumberLogin", phoneNumberLogin);
        return params;
    }

    /**
     * Sets withdrawalNotice even though the method name shortens the field name.
     */
    public PhoneServiceRequest setDrawalNotice(boolean withdrawalNotice) {
        this.withdrawalNotice = withdrawalNotice;
        return this;
    }

    public PhoneServiceRequest setWonNotice(boolean wonNotice) {
        this.wonNotice = wonNotice;
        return this;
    }

    public PhoneServiceRequest setStopChaseNotice(boolean stopChaseNotice) {
        this.stopChaseNotice = stopChaseNotice;
        return this;
    }

    /**
     * Takes an int rather than a boolean, so values other than 0 and 1 are passed through
     * unchanged.
     */
    public PhoneServiceRequest setPhoneNumberLogin(int phoneNumberLogin) {
        this.phoneNumberLogin = phoneNumberLogin;
        return this;
    }
}
