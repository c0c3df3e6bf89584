/*
 * Extends BasePagingLotteryRequest with API_CODE and a PagedResults result type. Its only own
 * parameter is type, which doBuildParams puts into a fresh map.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendRankingInfo;

import java.util.HashMap;
import java.util.Map;

public class RecommendRankingRequest extends BasePagingLotteryRequest<PagedResults<RecommendRankingInfo>, RecommendRankingRequest> {

    private int type;

    public static RecommendRankingRequest create() {
        return new RecommendRankingRequest();
    }

    public static final int API_CODE = 60202;

    private RecommendRankingRequest() {
        super(API_CODE);
    }

    public RecommendRankingRequest setType(int type) {
        this.type = type;
        // Returning self() keeps chained calls typed as RecommendRankingRequest.
        return self();
    }

    @Override
    protected Object doBuildParams() {
        Map params = new HashMap();
        // type is a primitive, so it is always sent, as 0 when setType was not called.
        params.put("type", this.type);
        return params;
    }
}
