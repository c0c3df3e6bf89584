/*
 * Builds a BasePagingLotteryRequest for API code 40101 at business version 3, collecting a lottery
 * type, optional match names, a scheme-amount flag and an optional company key into a map. Chained
 * setters fill the fields after create(), and doBuildParams reads them only when the map is built,
 * so setter calls made before a later build change what that build sends.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.match.models.LiveScoreData;

import java.util.HashMap;
import java.util.Map;

public class LiveScoreRequest extends BasePagingLotteryRequest<LiveScoreData, LiveScoreRequest> {

    public static final int API_CODE = 40101;

    public static LiveScoreRequest create() {
        return new LiveScoreRequest();
    }

    private static final int BUSINESS_VERSION = 3;

    private int lotteryType;

    private String[] matchNames;

    private boolean hasSchemeAmount;

    private String companyKey;

    public LiveScoreRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // lotteryType and hasSchemeAmount are primitives and always sent, as 0 and false when
        // unset, whereas a null matchNames or companyKey is simply omitted.
        params.put("lotteryType", lotteryType);

        if (matchNames != null) {
            params.put("matchNames", matchNames);
        }

        params.put("hasSchemeAmount", hasSchemeAmount);

        if (companyKey != null) {
            params.put("companyKey", companyKey);
        }

        return params;
    }

    public LiveScoreRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public LiveScoreRequest setMatchNames(String[] matchNames) {
        this.matchNames = matchNames;
        return this;
    }

    public LiveScoreRequest setHasSchemeAmount(boolean hasSchemeAmount) {
        this.hasSchemeAmount = hasSchemeAmount;
        return this;
    }

    public LiveScoreRequest setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
        return this;
    }
}
