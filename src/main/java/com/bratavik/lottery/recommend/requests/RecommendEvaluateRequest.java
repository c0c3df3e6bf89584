/*
 * Request with API code 60106 that sends a recommendId and an integer type. The type is set either
 * directly or through setGoodType (1) or setBadType (2); whichever setter is called last wins.
 * buildParams puts exactly these two keys into a map sized for two.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class RecommendEvaluateRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    private RecommendEvaluateRequest() {
        super(API_CODE);
    }

    public static RecommendEvaluateRequest create() {
        return new RecommendEvaluateRequest();
    }

    public static final int API_CODE = 60106;

    /**
     * Primitive, so it is sent as 0 if setRecommendId is never called.
     */
    private int recommendId;

    /**
     * Stays 0 when no setter is called, and 0 is then sent as the type.
     */
    private int type = 0;

    public RecommendEvaluateRequest setRecommendId(int recommendId) {
        this.recommendId = recommendId;
        return this;
    }

    public RecommendEvaluateRequest setType(int type) {
        this.type = type;
        return this;
    }

    public RecommendEvaluateRequest setGoodType() {
        this.type = 1;
        return this;
    }

    public RecommendEvaluateRequest setBadType() {
        this.type = 2;
        return this;
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<String, Object>(2);
        params.put("recommendId", recommendId);
        params.put("type", type);
        return params;
    }
}
