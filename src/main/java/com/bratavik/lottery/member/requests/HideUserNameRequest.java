/*
 * Builds a request body carrying one integer, hideAmount, sent under API_CODE; callers get an
 * instance from create(), set the amount with the chainable setter, and buildParams wraps it in a
 * one-key map.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class HideUserNameRequest extends VoidBodyLotteryRequest {
    public final static int API_CODE = 20011;

    /**
     * An int with no unset state, so if setHideAmount is never called the body still carries
     * hideAmount as 0.
     */
    private int _hideAmount;

    public static HideUserNameRequest create() {
        return new HideUserNameRequest();
    }

    protected HideUserNameRequest() {
        super(API_CODE);
    }

    public HideUserNameRequest setHideAmount(final int hideAmount) {
        _hideAmount = hideAmount;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>(2);
        params.put("hideAmount", _hideAmount);
        return params;
    }
}
