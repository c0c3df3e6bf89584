/*
 * Sends a phone number and a verification code together under API_CODE. Both are set through
 * chained setters after create() and copied into a two-entry map.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class DrawingVerifyRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 21102;

    public static DrawingVerifyRequest create() {
        return new DrawingVerifyRequest();
    }

    private DrawingVerifyRequest() {
        super(API_CODE);
    }

    private String phoneNumber;

    private String verificationCode;

    public DrawingVerifyRequest setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public DrawingVerifyRequest setVerificationCode(final String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>(2);
        // Neither value is checked, so each key holds null when its setter was not called.
        // DrawingRequest, by contrast, leaves out an empty verificationCode.
        params.put("phoneNumber", phoneNumber);
        params.put("verificationCode", verificationCode);
        return params;
    }
}
