/*
 * A request error that also carries the server's result code, so callers can branch on values such
 * as 102 or 201.
 */
package com.bratavik.lottery.core.requests;

public class LotteryResponseError extends LotteryRequestError {

    private final int resultCode;

    public LotteryResponseError(int resultCode, String detailMessage) {
        super(detailMessage);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
