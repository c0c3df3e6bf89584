/*
 * Cancels a refund for one order: the int set by setOrderId goes into a single-key map returned by
 * buildParams, and an order id that was never set is sent as 0.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class RefundCancelRequest extends VoidBodyLotteryRequest {
    public static final int API_CODE = 21021;

    private int orderId;

    private RefundCancelRequest() {
        super(API_CODE);
    }

    public static RefundCancelRequest create() {
        return new RefundCancelRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Integer> params = new HashMap<String, Integer>();
        params.put("orderId", orderId);
        return params;
    }

    public RefundCancelRequest setOrderId(int orderId) {
        this.orderId = orderId;
        return this;
    }
}
