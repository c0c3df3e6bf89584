/*
 * Logs the reply to the activity report sent by AliveTracker.report: a debug line on success, an
 * extra warning when a successful reply has a non-empty message, and a warning with the message on
 * failure; nothing else follows.
 */
package com.fm.openinstall.alive;

import android.text.TextUtils;

import com.fm.openinstall.api.ResultCallback2;
import com.fm.openinstall.log.Logger;
import com.fm.openinstall.result.ApiResult;
import com.fm.openinstall.result.ResultCode;

final class ReportAliveCallback implements ResultCallback2 {
    ReportAliveCallback() {
    }

    @Override
    public final void onResult(ApiResult apiResult) {
        if (apiResult.getStatus() == ResultCode.SUCCESS) {
            Logger.debug("reportAlive success");
            if (!TextUtils.isEmpty(apiResult.getMessage())) {
                Logger.warn("reportAlive warning : " + apiResult.getMessage());
            }
        } else {
            Logger.warn("reportAlive fail : " + apiResult.getMessage());
        }
    }
}
