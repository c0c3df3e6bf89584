/*
 * Requests result data for one issue under API code 30311, with the response typed as a plain
 * String; set the issue through setIssueId before the parameters are built.
 */
package com.bratavik.lottery.betting.digit.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class ResultsRequest extends LotteryRequest<String> {

    public static final int API_CODE = 30311;

    public static ResultsRequest create() {
        return new ResultsRequest();
    }

    private int issueId;

    private ResultsRequest() {
        super(API_CODE);
    }

    public ResultsRequest setIssueId(int issueId) {
        this.issueId = issueId;
        return this;
    }

    @Override
    protected Object buildParams() {
        // If setIssueId was never called, issueId is 0 and that 0 is still sent.
        Map<String, Object> param = new HashMap<>();
        param.put("issueId", issueId);
        return param;
    }
}
