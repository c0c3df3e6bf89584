// Stand-in for Huawei HMS (com.huawei.hms), which no registry serves.
package com.huawei.hms.support.api.client;

import android.os.Handler;
import android.os.Looper;

/** A result that is handed to its callback on the main thread. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
