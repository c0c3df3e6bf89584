/*
 * Builds the request for one set of digit results, sent under API_CODE 50121 and typed to return
 * DigitResultsData. Callers chain the setters after create(), and buildParams turns the two
 * settings into a parameter map.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.results.models.DigitResultsData;

import java.util.HashMap;
import java.util.Map;

public class BettingDigitResultsRequest extends LotteryRequest<DigitResultsData> {

    public static final int API_CODE = 50121;

    public static BettingDigitResultsRequest create() {
        return new BettingDigitResultsRequest();
    }

    public BettingDigitResultsRequest() {
        super(API_CODE);
    }

    private int lotteryType;
    private Integer issueId;

    public BettingDigitResultsRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public BettingDigitResultsRequest setIssueId(Integer issueId) {
        this.issueId = issueId;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>(2);
        params.put("lotteryType", lotteryType);
        // issueId is optional: when null the key is left out entirely rather than sent as null.
        // lotteryType is always present and is 0 if setLotteryType was never called.
        if (issueId != null) {
            params.put("issueId", issueId);
        }
        return params;
    }
}
