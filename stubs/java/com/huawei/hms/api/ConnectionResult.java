// Stand-in for Huawei HMS (com.huawei.hms), which no registry serves.
package com.huawei.hms.api;

/** Why a HuaweiApiClient could not connect. */
public final class ConnectionResult {
    /** The client was built without any service to connect to. */
    public static final int API_UNAVAILABLE = 1;
    private final int errorCode;

    ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
