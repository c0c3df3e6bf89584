/*
 * Sends a verification code under API_CODE, set with setVerificationCode after create(), as its
 * only parameter. It sits beside DrawingVerifyCodeRequest and DrawingVerifyRequest, which use the
 * neighbouring codes 21101 and 21102.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class DrawingVerifyCancelRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 21103;

    public static DrawingVerifyCancelRequest create() {
        return new DrawingVerifyCancelRequest();
    }

    private DrawingVerifyCancelRequest() {
        super(API_CODE);
    }

    private String verificationCode;

    public DrawingVerifyCancelRequest setVerificationCode(final String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>(1);
        // Put without a null check, so an unset code appears as a null value in the map.
        params.put("verificationCode", verificationCode);
        return params;
    }
}
