/*
 * Lottery API request with code 20213 that sends no params and parses its result as an
 * AlipayLoginInfo; instances come only from the create factory.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.models.AlipayLoginInfo;

public class GetAlipayLoginUrlRequest extends LotteryRequest<AlipayLoginInfo> {

    public static final int API_CODE = 20213;

    public static GetAlipayLoginUrlRequest create() {
        return new GetAlipayLoginUrlRequest();
    }

    private GetAlipayLoginUrlRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        return null;
    }
}
