/*
 * Requests SalesData for one lottery type under API code 30151; create() gives an empty request,
 * setLotteryType fills its one field and returns the same instance for chaining, and buildParams
 * sends that field as the only parameter.
 */
package com.bratavik.lottery.betting.digit.requests;

import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class SalesDataRequest extends LotteryRequest<SalesData> {

    public static final int API_CODE = 30151;

    public static SalesDataRequest create() {
        return new SalesDataRequest();
    }

    private int lotteryType;

    private SalesDataRequest() {
        super(API_CODE);
    }

    public SalesDataRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    @Override
    protected Object buildParams() {
        // Without setLotteryType the map still carries lotteryType 0.
        Map<String, Object> param = new HashMap<>();
        param.put("lotteryType", lotteryType);
        return param;
    }
}
