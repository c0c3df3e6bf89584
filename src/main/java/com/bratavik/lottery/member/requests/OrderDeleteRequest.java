/*
 * Carries no parameters: buildParams returns null and the class has no fields, so the request is
 * defined only by API_CODE and what the VoidBodyLotteryRequest base adds.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

public class OrderDeleteRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {
    public static final int API_CODE = 21402;

    public static OrderDeleteRequest create() {
        return new OrderDeleteRequest();
    }

    private OrderDeleteRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        return null;
    }
}
