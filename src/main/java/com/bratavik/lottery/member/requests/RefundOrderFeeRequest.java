/*
 * Asks for a fee tied to an order number, with the response read as a plain String. The body is
 * the order number string itself, not a map, so it is null if setOrderNum was never called.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.LotteryRequest;

public class RefundOrderFeeRequest extends LotteryRequest<String> implements ActivityCallbacks {
    public static final int API_CODE = 140;

    private String orderNum;

    public static RefundOrderFeeRequest create() {
        return new RefundOrderFeeRequest();
    }

    private RefundOrderFeeRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        return orderNum;
    }

    public RefundOrderFeeRequest setOrderNum(String orderNum) {
        this.orderNum = orderNum;
        return this;
    }
}
