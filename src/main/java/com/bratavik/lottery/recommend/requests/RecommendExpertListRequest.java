/*
 * Paged request with API code 60207 whose result is a PagedResults of RecommendExpertInfo. It adds
 * no parameters of its own, since doBuildParams returns null. The constructor is private, so
 * instances come from create().
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendExpertInfo;

public class RecommendExpertListRequest extends BasePagingLotteryRequest<PagedResults<RecommendExpertInfo>, RecommendExpertListRequest> {

    public static final int API_CODE = 60207;

    private RecommendExpertListRequest() {
        super(API_CODE);
    }

    public static RecommendExpertListRequest create() {
        return new RecommendExpertListRequest();
    }

    @Override
    protected Object doBuildParams() {
        return null;
    }
}
