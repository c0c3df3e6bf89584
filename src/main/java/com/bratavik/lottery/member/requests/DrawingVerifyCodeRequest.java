/*
 * Requests a withdrawal phone verification code under API_CODE, sending only phoneNumber.
 * DrawingVerifyRequest sends the same phoneNumber key together with verificationCode.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现手机号验证码请求
 */
public class DrawingVerifyCodeRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 21101;

    public static DrawingVerifyCodeRequest create() {
        return new DrawingVerifyCodeRequest();
    }

    private DrawingVerifyCodeRequest() {
        super(API_CODE);
    }

    private String phoneNumber;

    public DrawingVerifyCodeRequest setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>(1);
        // Always put, so a missing phone number becomes an explicit null entry.
        params.put("phoneNumber", phoneNumber);
        return params;
    }
}
