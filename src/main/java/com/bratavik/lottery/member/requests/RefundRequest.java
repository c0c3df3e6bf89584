/*
 * Submits a refund for one order and amount: buildParams puts the order id string and the
 * BigDecimal money into a map, and both keys are always present, so an unset value goes out as
 * null.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class RefundRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {
    public static final int API_CODE = 21001;

    private String orderId;
    /**
     * BigDecimal keeps the refund amount exact, with no floating-point rounding.
     */
    private BigDecimal money;

    private RefundRequest() {
        super(API_CODE);
    }

    public static RefundRequest create() {
        return new RefundRequest();
    }


    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", orderId);
        params.put("money", money);
        return params;
    }

    /**
     * Order id is a String here, while RefundCancelRequest takes an int for the same key.
     */
    public RefundRequest setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public RefundRequest setMoney(BigDecimal money) {
        this.money = money;
        return this;
    }
}
