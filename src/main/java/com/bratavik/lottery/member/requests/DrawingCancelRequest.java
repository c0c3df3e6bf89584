/*
 * Cancels a withdrawal order under API_CODE, sending the orderId set through setOrderId after
 * create() as the only parameter.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class DrawingCancelRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 20921;

    public static DrawingCancelRequest create() {
        return new DrawingCancelRequest();
    }

    private DrawingCancelRequest() {
        super(API_CODE);
    }

    /**
     * Defaults to 0 and is put without any check, so an unset order sends 0.
     */
    private int orderId;

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>(6);
        params.put("orderId", orderId);
        return params;
    }

    public DrawingCancelRequest setOrderId(final int orderId) {
        this.orderId = orderId;
        return this;
    }
}
