/*
 * Builds a paged request for JjResultsData under API_CODE 50101, the code JjResultListRequest also
 * uses. That class differs by passing business version 2 and an extra favourites flag. The
 * parameters here are the lottery type and an optional match date code.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.results.models.JjResultsData;

import java.util.HashMap;
import java.util.Map;

public class JjBettingSportResultsRequest extends BasePagingLotteryRequest<JjResultsData, JjBettingSportResultsRequest> {

    public static final int API_CODE = 50101;

    public static JjBettingSportResultsRequest create() {
        return new JjBettingSportResultsRequest();
    }

    public JjBettingSportResultsRequest() {
        super(API_CODE);
    }

    private int lotteryType;
    private Integer matchDateCode;

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<>(2);
        params.put("lotteryType", lotteryType);
        // matchDateCode is boxed so that null can mean unset; in that case the key is omitted and
        // only lotteryType is sent.
        if (matchDateCode != null) {
            params.put("matchDateCode", matchDateCode);
        }
        return params;
    }

    public JjBettingSportResultsRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public JjBettingSportResultsRequest setMatchDateCode(Integer matchDateCode) {
        this.matchDateCode = matchDateCode;
        return this;
    }
}
