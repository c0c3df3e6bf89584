/*
 * Lottery API request with code 20212 that sends no params and expects a String result.
 */
package com.bratavik.lottery.core.requests;

public class GetAlipayKeyRequest extends LotteryRequest<String> {

    public static final int API_CODE = 20212;

    public static GetAlipayKeyRequest create() {
        return new GetAlipayKeyRequest();
    }

    private GetAlipayKeyRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        return null;
    }
}
