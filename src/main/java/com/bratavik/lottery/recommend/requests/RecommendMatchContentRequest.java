/*
 * Request with API code 60103 that fetches a RecommendMatchContentInfo for one match. Its only
 * parameter, matchId, is put into the map by buildParams.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendMatchContentInfo;

import java.util.HashMap;
import java.util.Map;

public class RecommendMatchContentRequest extends LotteryRequest<RecommendMatchContentInfo> {

    public static final int API_CODE = 60103;

    /**
     * Primitive int, so it stays 0 until setMatchId is called, and 0 is then what gets sent.
     */
    private int matchId;

    public static RecommendMatchContentRequest create() {
        return new RecommendMatchContentRequest();
    }

    private RecommendMatchContentRequest() {
        super(API_CODE);
    }

    public RecommendMatchContentRequest setMatchId(int matchId) {
        this.matchId = matchId;
        return this;
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("matchId", matchId);
        return params;
    }
}
