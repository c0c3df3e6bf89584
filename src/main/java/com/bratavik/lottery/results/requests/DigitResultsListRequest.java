/*
 * Builds a paged request for DigitResultsListData under the same API_CODE 50211 as
 * DigitResultListRequest. It uses the one-argument super constructor, so no business version is
 * passed. Its parameters are the lottery type and an optional issue id.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.results.models.DigitResultsListData;

import java.util.HashMap;
import java.util.Map;

public class DigitResultsListRequest extends BasePagingLotteryRequest<DigitResultsListData, DigitResultsListRequest> {

    public static final int API_CODE = 50211;

    public static DigitResultsListRequest create() {
        return new DigitResultsListRequest();
    }

    public DigitResultsListRequest() {
        super(API_CODE);
    }

    private int lotteryType;
    private Integer issueId;

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<>(2);
        params.put("lotteryType", lotteryType);
        // A null issueId omits the key; for example, setLotteryType(3) alone yields
        // {lotteryType=3}.
        if (issueId != null) {
            params.put("issueId", issueId);
        }
        return params;
    }

    public DigitResultsListRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public DigitResultsListRequest setIssueId(Integer issueId) {
        this.issueId = issueId;
        return this;
    }
}
