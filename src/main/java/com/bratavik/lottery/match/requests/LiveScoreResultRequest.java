/*
 * Builds a BasePagingLotteryRequest for API code 40111 at business version 3 that sends the same
 * fields as LiveScoreRequest plus an optional match date code. Fields start unset and are filled
 * through chained setters after create(); doBuildParams turns them into a new map each time it is
 * called.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.match.models.LiveScoreData;

import java.util.HashMap;
import java.util.Map;

/**
 * 开奖比分请求类
 */
public class LiveScoreResultRequest extends BasePagingLotteryRequest<LiveScoreData, LiveScoreResultRequest> {

    public static final int API_CODE = 40111;

    public static LiveScoreResultRequest create() {
        return new LiveScoreResultRequest();
    }

    private static final int BUSINESS_VERSION = 3;

    private int lotteryType;

    private String[] matchNames;

    /**
     * Boxed so that null means no date code: the key is sent only after a value has been set.
     */
    private Integer matchDateCode;

    private boolean hasSchemeAmount;

    private String companyKey;

    public LiveScoreResultRequest() {
        super(API_CODE, BUSINESS_VERSION);

    }

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Key order has no effect because a HashMap is used; lotteryType and hasSchemeAmount are
        // always present, as 0 and false if never set.
        params.put("lotteryType", lotteryType);
        if (matchNames != null) {
            params.put("matchNames", matchNames);
        }
        if (matchDateCode != null) {
            params.put("matchDateCode", matchDateCode);
        }
        params.put("hasSchemeAmount", hasSchemeAmount);
        if (companyKey != null) {
            params.put("companyKey", companyKey);
        }
        return params;
    }

    public LiveScoreResultRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public LiveScoreResultRequest setMatchNames(String[] matchNames) {
        this.matchNames = matchNames;
        return this;
    }

    public LiveScoreResultRequest setMatchDateCode(Integer matchDateCode) {
        this.matchDateCode = matchDateCode;
        return this;
    }

    public LiveScoreResultRequest setHasSchemeAmount(boolean hasSchemeAmount) {
        this.hasSchemeAmount = hasSchemeAmount;
        return this;
    }

    public LiveScoreResultRequest setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
        return this;
    }
}
