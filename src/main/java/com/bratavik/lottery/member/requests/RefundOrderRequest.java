/*
 * Fetches a list of RefundOrder objects with no parameters, as buildParams returns null. The
 * protected constructor lets subclasses and same-package code build it as well as create().
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.member.models.RefundOrder;

import java.util.ArrayList;

public class RefundOrderRequest extends LotteryRequest<ArrayList<RefundOrder>> {
    public static final int API_CODE = 21002;

    protected RefundOrderRequest() {
        super(API_CODE);
    }

    public static RefundOrderRequest create() {
        return new RefundOrderRequest();
    }

    @Override
    protected Object buildParams() {
        return null;
    }
}
