/*
 * Builds a non-paged request under API_CODE 50111 for a single ZcResultsData, sending the lottery
 * type and an optional issue id.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.results.models.ZcResultsData;

import java.util.HashMap;
import java.util.Map;

public class ZcBettingSportResultsRequest extends LotteryRequest<ZcResultsData> {

    public static final int API_CODE = 50111;

    public static ZcBettingSportResultsRequest create() {
        return new ZcBettingSportResultsRequest();
    }

    public ZcBettingSportResultsRequest() {
        super(API_CODE);
    }

    private int lotteryType;
    private Integer issueId;

    public ZcBettingSportResultsRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public ZcBettingSportResultsRequest setIssueId(Integer issueId) {
        this.issueId = issueId;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>(2);
        params.put("lotteryType", lotteryType);
        // A null issueId omits the key; for example, setLotteryType(2) alone gives
        // {lotteryType=2}, and lotteryType is 0 when never set.
        if (issueId != null) {
            params.put("issueId", issueId);
        }
        return params;
    }
}
