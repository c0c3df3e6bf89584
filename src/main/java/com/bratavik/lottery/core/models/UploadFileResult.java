/*
 * Response for a file upload whose result is an UploadInfo; the last two LotteryResponse arguments
 * are always null.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.lottery.core.requests.LotteryResponse;

public class UploadFileResult extends LotteryResponse<UploadInfo> {
    public UploadFileResult(int errorCode, String message, UploadInfo result) {
        super(errorCode, message, result, null, null);
    }
}
