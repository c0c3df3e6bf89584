/*
 * Builds a BasePagingLotteryRequest for API code 40151 whose parameter map always carries a score
 * type and adds match names only when they are set; each setter returns the request so calls can
 * be chained after create().
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.match.models.InformationScoreData;

import java.util.HashMap;
import java.util.Map;

public class InformationScoreRequest extends BasePagingLotteryRequest<InformationScoreData, InformationScoreRequest> {

    public static final int API_CODE = 40151;

    public static InformationScoreRequest create() {
        return new InformationScoreRequest();
    }

    private int scoreType;

    private String[] matchNames;

    public InformationScoreRequest() {
        super(API_CODE);
    }

    @Override
    protected Object doBuildParams() {
        // scoreType is a primitive, so an unset value is sent as 0, while a null matchNames array
        // leaves its key out of the map entirely.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("scoreType", scoreType);
        if (matchNames != null) {
            params.put("matchNames", matchNames);
        }
        return params;
    }

    public InformationScoreRequest setScoreType(int scoreType) {
        this.scoreType = scoreType;
        return this;
    }

    public InformationScoreRequest setMatchNames(String[] matchNames) {
        this.matchNames = matchNames;
        return this;
    }
}
