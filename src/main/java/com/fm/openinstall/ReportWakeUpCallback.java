/*
 * Logs the result of the wake-up report that WakeUpDecodeCallback sends after a non-empty decode:
 * success logs at debug level, a non-empty message on success adds a warning, and failure logs the
 * message as a warning.
 */
package com.fm.openinstall;

import android.text.TextUtils;

import com.fm.openinstall.api.ResultCallback2;
import com.fm.openinstall.log.Logger;
import com.fm.openinstall.result.ApiResult;
import com.fm.openinstall.result.ResultCode;

final class ReportWakeUpCallback implements ResultCallback2 {
    ReportWakeUpCallback() {
    }

    @Override
    public final void onResult(ApiResult apiResult) {
        if (apiResult.getStatus() == ResultCode.SUCCESS) {
            Logger.debug("reportWakeup success");
            if (!TextUtils.isEmpty(apiResult.getMessage())) {
                Logger.warn("reportWakeup warning : " + apiResult.getMessage());
            }
        } else {
            Logger.warn("reportWakeup fail : " + apiResult.getMessage());
        }
    }
}
