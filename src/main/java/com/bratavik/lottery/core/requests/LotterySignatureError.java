/*
 * Error for a failed signature check; create() returns one shared instance, built once with a
 * fixed message.
 */
package com.bratavik.lottery.core.requests;

public class LotterySignatureError extends LotteryRequestError {

    private static final LotterySignatureError SINGLETON = new LotterySignatureError("数字签名验证失败.");

    private LotterySignatureError(String message) {
        super(message);
    }

    public static LotterySignatureError create() {
        return SINGLETON;
    }
}
