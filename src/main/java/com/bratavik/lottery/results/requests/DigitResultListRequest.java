/*
 * Builds a paged request for DigitResultItem under API_CODE 50211 with business version 2,
 * carrying only the lottery type as its own parameter.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.PagingLotteryRequest;
import com.bratavik.lottery.results.models.DigitResultItem;

import java.util.HashMap;
import java.util.Map;

public class DigitResultListRequest extends PagingLotteryRequest<DigitResultItem, DigitResultListRequest> {

    public static final int API_CODE = 50211;
    private static final int BUSINESS_VERSION = 2;

    public static DigitResultListRequest create() {
        return new DigitResultListRequest();
    }

    public DigitResultListRequest() {
        super(API_CODE,BUSINESS_VERSION);
    }

    private int lotteryType;

    @Override
    protected Object doBuildParams() {
        // lotteryType is sent as 0 when setLotteryType is not called; this method adds no other
        // keys.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("lotteryType",lotteryType);
        return params;
    }

    public DigitResultListRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }
}
