/*
 * Request with API code 60105 that fetches a RecommendMatchDetail for one recommendation. Its only
 * parameter, recommendId, is put into the map by buildParams.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendMatchDetail;

import java.util.HashMap;
import java.util.Map;

public class RecommendMatchDetailRequest extends LotteryRequest<RecommendMatchDetail> {

    public static RecommendMatchDetailRequest create() {
        return new RecommendMatchDetailRequest();
    }

    public static final int API_CODE = 60105;

    private RecommendMatchDetailRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("recommendId", recommendId);
        return params;
    }

    /**
     * Declaring it after buildParams makes no difference in Java. It defaults to 0 and is sent as
     * 0 when unset.
     */
    private int recommendId;

    public RecommendMatchDetailRequest setRecommendId(int recommendId) {
        this.recommendId = recommendId;
        return this;
    }
}
