// Stand-in for Huawei HMS (com.huawei.hms), which no registry serves.
package com.huawei.hms.support.api.push;

/** A push operation that could not be done. */
public class PushException extends Exception {
    public PushException(String message) {
        super(message);
    }
}
