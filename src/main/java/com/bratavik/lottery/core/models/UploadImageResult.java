/*
 * Response for an image upload whose result is a String; the last two LotteryResponse arguments
 * are always null.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.lottery.core.requests.LotteryResponse;

public class UploadImageResult extends LotteryResponse<String> {
    public UploadImageResult(int errorCode, String message, String result) {
        super(errorCode, message, result, null, null);
    }
}
