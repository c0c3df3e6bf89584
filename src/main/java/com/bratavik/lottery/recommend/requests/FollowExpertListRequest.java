/*
 * Paged request with API code 60302 whose result is a PagedResults of FollowExpertInfo. It adds no
 * parameters of its own, since doBuildParams returns null. The constructor is private, so callers
 * obtain instances through create().
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.recommend.models.FollowExpertInfo;

public class FollowExpertListRequest extends
        BasePagingLotteryRequest<PagedResults<FollowExpertInfo>, FollowExpertListRequest> {

    public static final int API_CODE = 60302;

    public static FollowExpertListRequest create() {
        return new FollowExpertListRequest();
    }

    private FollowExpertListRequest() {
        super(API_CODE);
    }

    @Override
    protected Object doBuildParams() {
        return null;
    }
}
