/*
 * Request with API code 60303 that returns a RecommendFollowNews and sends no parameters, because
 * buildParams returns null. The constructor is private, so instances come from create().
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendFollowNews;

public class RecommendFollowNewsRequest extends LotteryRequest<RecommendFollowNews> implements
        ActivityCallbacks {

    public static final int API_CODE = 60303;

    public static RecommendFollowNewsRequest create() {
        return new RecommendFollowNewsRequest();
    }

    private RecommendFollowNewsRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        return null;
    }
}
