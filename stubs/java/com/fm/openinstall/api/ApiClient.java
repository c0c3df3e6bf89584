// Stand-in for the OpenInstall SDK (com.fm.openinstall), which no registry serves. Its server is a
// service this stand-in does not have: reports are recorded in the Android log and acknowledged, and
// an install decodes to the attribution this device holds, which is none (an empty payload), since
// no link brought it here. Answers come on the main thread.
package com.fm.openinstall.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.log.Logger;
import com.fm.openinstall.result.ApiResult;
import com.fm.openinstall.result.ResultCode;

/** Calls to the attribution server. */
public final class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();
    private Context context;

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** Fails with code -1 before init. */
    public void decodeInstall(ResultCallback2 callback) {
        if (context == null) {
            answer(callback, new ApiResult(ResultCode.FAIL, -1, "OpenInstall not initialized", null));
        } else {
            answer(callback, new ApiResult(ResultCode.SUCCESS, 0, null, "{}"));
        }
    }

    public void reportWakeUp(String uri, ResultCallback2 callback) {
        Logger.debug("wake up: " + uri);
        answer(callback, new ApiResult(ResultCode.SUCCESS, 0, null, null));
    }

    public void reportAlive(String logs, ResultCallback2 callback) {
        Logger.debug("alive: " + logs);
        answer(callback, new ApiResult(ResultCode.SUCCESS, 0, null, null));
    }

    private static void answer(final ResultCallback2 callback, final ApiResult result) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }

    private ApiClient() {
    }
}
