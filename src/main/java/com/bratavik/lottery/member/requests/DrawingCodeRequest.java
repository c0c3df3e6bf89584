/*
 * Requests a withdrawal verification code under API_CODE without any parameters.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

/**
 * 提现验证码请求
 */
public class DrawingCodeRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 20902;

    public static DrawingCodeRequest create() {
        return new DrawingCodeRequest();
    }

    private DrawingCodeRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        // No body values: null is returned here instead of an empty map.
        return null;
    }
}
