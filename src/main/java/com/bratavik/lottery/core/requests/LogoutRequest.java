/*
 * Logout call for API code 20299 with no params and no result body, created only through create.
 */
package com.bratavik.lottery.core.requests;

public class LogoutRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 20299;

    public static LogoutRequest create() {
        return new LogoutRequest();
    }

    private LogoutRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        return null;
    }
}
