/*
 * Builds a BasePagingLotteryRequest for API code 40131 that sends only a lottery type and a
 * scheme-amount flag. Instances come from create(), as the constructor is private, and chained
 * setters fill the two fields.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.match.models.ScoreSchemeRecordsData;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询比分方案记录 服务编号：40131
 */
public class ScoreSchemeRecordsRequest extends BasePagingLotteryRequest<ScoreSchemeRecordsData, ScoreSchemeRecordsRequest> {

    public static final int API_CODE = 40131;

    public static ScoreSchemeRecordsRequest create() {
        return new ScoreSchemeRecordsRequest();
    }

    private int lotteryType;

    private boolean hasSchemeAmount;

    private ScoreSchemeRecordsRequest() {
        super(API_CODE);
    }

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Both values are primitives with no null check, so they are always sent, as 0 and false
        // when their setters were never called.
        params.put("lotteryType", lotteryType);
        params.put("hasSchemeAmount", hasSchemeAmount);
        return params;
    }

    public ScoreSchemeRecordsRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public ScoreSchemeRecordsRequest setHasSchemeAmount(boolean hasSchemeAmount) {
        this.hasSchemeAmount = hasSchemeAmount;
        return this;
    }
}
