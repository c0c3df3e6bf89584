/*
 * Builds a request under API_CODE 50221 that returns an array of ResultsListItem and carries no
 * parameters of its own.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.results.models.ResultsListItem;

public class ResultsListRequest extends LotteryRequest<ResultsListItem[]> {

    public static final int API_CODE = 50221;

    public static ResultsListRequest create() {
        return new ResultsListRequest();
    }

    public ResultsListRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        // Returns null rather than the empty map ResultsInfoListRequest gives when nothing is set.
        return null;
    }
}
