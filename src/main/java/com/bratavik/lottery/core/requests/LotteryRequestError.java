/*
 * Error type for failures raised by this request layer, such as failed activation, built on
 * Volley's VolleyError.
 */
package com.bratavik.lottery.core.requests;

import com.android.volley.VolleyError;

public class LotteryRequestError extends VolleyError {

    public LotteryRequestError(String detailMessage) {
        super(detailMessage);
    }

    public LotteryRequestError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
