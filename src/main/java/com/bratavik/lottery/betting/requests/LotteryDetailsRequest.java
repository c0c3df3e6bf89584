/*
 * Requests the lottery details of one scheme, typed to yield a LotteryDetails; callers chain
 * create() and setSchemeId, and buildParams packs the id into a new map.
 */
package com.bratavik.lottery.betting.requests;

import com.bratavik.lottery.betting.models.LotteryDetails;
import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Class LotteryDetailsRequest -彩票详情
 */

public class LotteryDetailsRequest extends LotteryRequest<LotteryDetails> {

    public static final int API_CODE = 21411;

    private int schemeId;

    public static LotteryDetailsRequest create() {
        return new LotteryDetailsRequest();
    }

    protected LotteryDetailsRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<String, Object>();
        // schemeId is always included, as 0 when setSchemeId was not called.
        params.put("schemeId", this.schemeId);
        return params;
    }

    public LotteryDetailsRequest setSchemeId(int schemeId) {
        this.schemeId = schemeId;
        return this;
    }
}
