/*
 * Sends a single recommendId under API_CODE and expects a RecommendVerifyInfo result. The
 * constructor is private, so instances come only from create().
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendVerifyInfo;

import java.util.HashMap;
import java.util.Map;

public class RecommendVerifyRequest extends LotteryRequest<RecommendVerifyInfo> implements ActivityCallbacks {

    private int recommendId;

    public static RecommendVerifyRequest create() {
        return new RecommendVerifyRequest();
    }

    public static final int API_CODE = 60401;

    private RecommendVerifyRequest() {
        super(API_CODE);
    }

    public RecommendVerifyRequest setRecommendId(int recommendId) {
        this.recommendId = recommendId;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map map = new HashMap();
        // recommendId is a primitive, so it is always sent, and is 0 if setRecommendId was not
        // called.
        map.put("recommendId", this.recommendId);
        return map;
    }
}
