/*
 * Volley error type for request failures, carrying a message and, optionally, the underlying
 * cause.
 */
package com.bratavik.lottery.core.requests;

import com.android.volley.VolleyError;

public class GenericRequestError extends VolleyError {

    public GenericRequestError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public GenericRequestError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }
}
