/*
 * Builds a paged request for ZcSportResultsListData, which pairs the result list with the current
 * issue's details. It uses API_CODE 50201, the same code as ZcResultListRequest. Its parameters
 * are the lottery type and an optional issue id.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.results.models.ZcSportResultsListData;

import java.util.HashMap;
import java.util.Map;

public class SportResultsListRequest extends BasePagingLotteryRequest<ZcSportResultsListData, SportResultsListRequest> {
    public static final int API_CODE = 50201;

    public static SportResultsListRequest create() {
        return new SportResultsListRequest();
    }

    public SportResultsListRequest() {
        super(API_CODE);
    }

    private int lotteryType;
    private Integer issueId;

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<>(1);
        params.put("lotteryType", lotteryType);
        // A null issueId leaves the key out, so the map then has one entry; with an id set it has
        // two.
        if (issueId != null) {
            params.put("issueId", issueId);
        }
        return params;
    }

    public SportResultsListRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public SportResultsListRequest setIssueId(Integer issueId) {
        this.issueId = issueId;
        return this;
    }
}
