// Stand-in for Huawei HMS (com.huawei.hms), which no registry serves.
package com.huawei.hms.support.api.client;

/** Receives the result of a PendingResult. */
public interface ResultCallback<R> {
    void onResult(R result);
}
