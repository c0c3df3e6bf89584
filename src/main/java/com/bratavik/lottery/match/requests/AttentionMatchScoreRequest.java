/*
 * Requests score data for followed matches, API code 40121 with business version 3, as a paging
 * request typed to LiveScoreData. Chained setters return this, and doBuildParams turns the stored
 * fields into a map.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.match.models.LiveScoreData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的关注赛事比分请求
 */
public class AttentionMatchScoreRequest extends BasePagingLotteryRequest<LiveScoreData, AttentionMatchScoreRequest> {

    public static final int API_CODE = 40121;

    private static final int BUSINESS_VERSION = 3;

    public static AttentionMatchScoreRequest create() {
        return new AttentionMatchScoreRequest();
    }

    private int lotteryType;

    /**
     * The caller's list reference is kept and placed into the map as is, so an unset list goes in
     * as a null value.
     */
    private List<Integer> scheduleIds;

    private boolean hasSchemeAmount;

    /**
     * Optional: the map leaves out this key while the value is null.
     */
    private String companyKey;

    public AttentionMatchScoreRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<>();
        // lotteryType, scheduleIds and hasSchemeAmount are always added, as 0, null and false when
        // they were never set.
        params.put("lotteryType", lotteryType);
        params.put("scheduleIds", scheduleIds);
        params.put("hasSchemeAmount", hasSchemeAmount);
        if (companyKey != null) {
            params.put("companyKey", companyKey);
        }
        return params;
    }

    public AttentionMatchScoreRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public AttentionMatchScoreRequest setScheduleIds(
        List<Integer> scheduleIds) {
        this.scheduleIds = scheduleIds;
        return this;
    }

    public AttentionMatchScoreRequest setHasSchemeAmount(boolean hasSchemeAmount) {
        this.hasSchemeAmount = hasSchemeAmount;
        return this;
    }

    public AttentionMatchScoreRequest setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
        return this;
    }
}
