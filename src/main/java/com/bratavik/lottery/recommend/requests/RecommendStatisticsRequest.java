/*
 * Builds parameters for the combined recommendation information call, sent with API_CODE and
 * BUSINESS_VERSION 2. create() gives an empty request, and setFrom and setUserId store values.
 * buildParams turns those values into a map with at most two entries.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取推荐综合信息。
 */
public class RecommendStatisticsRequest extends LotteryRequest<RecommendStatistics> {

    private static final int API_CODE = 60203;
    private static final int BUSINESS_VERSION = 2;
    private int from;
    private Integer userId;

    public static RecommendStatisticsRequest create() {
        return new RecommendStatisticsRequest();
    }

    private RecommendStatisticsRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public RecommendStatisticsRequest setFrom(int from) {
        this.from = from;
        return this;
    }

    public RecommendStatisticsRequest setUserId(Integer userId) {
        this.userId = userId;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map params = new HashMap(2);
        // from is a primitive and is always sent, as 0 when unset; userId is added only when
        // non-null.
        params.put("from", from);
        if (userId != null) {
            params.put("userId", userId);
        }
        return params;
    }

}
