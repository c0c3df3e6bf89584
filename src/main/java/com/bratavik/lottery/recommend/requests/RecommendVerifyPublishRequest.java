/*
 * A request under API_CODE that carries no parameters: buildParams returns null instead of a map.
 * With no setters, the instance from create() needs no further setup.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

public class RecommendVerifyPublishRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static RecommendVerifyPublishRequest create() {
        return new RecommendVerifyPublishRequest();
    }

    public static final int API_CODE = 60402;

    private RecommendVerifyPublishRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        return null;
    }
}
