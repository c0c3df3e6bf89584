/*
 * Same shape as RecommendVerifyRequest but with its own API_CODE. It has one recommendId
 * parameter, a RecommendVerifyInfo result, and is built only through create().
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendVerifyInfo;

import java.util.HashMap;
import java.util.Map;

public class RecommendVerifyTopRequest extends LotteryRequest<RecommendVerifyInfo> implements ActivityCallbacks {

    private int recommendId;

    private RecommendVerifyTopRequest() {
        // API_CODE is declared further down, but as a compile-time constant it is already usable
        // here.
        super(API_CODE);
    }

    public static final int API_CODE = 60403;

    public static RecommendVerifyTopRequest create() {
        return new RecommendVerifyTopRequest();
    }

    public RecommendVerifyTopRequest setRecommendId(int recommendId) {
        this.recommendId = recommendId;
        return this;
    }

    @Override
    protected Object buildParams() {

        Map map = new HashMap();

        // recommendId is put even when it was never set, and in that case the value sent is 0.
        map.put("recommendId", this.recommendId);

        return map;
    }
}
