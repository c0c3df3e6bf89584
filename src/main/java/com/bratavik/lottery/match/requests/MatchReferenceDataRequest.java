/*
 * Builds a LotteryRequest for API code 30305 whose result is an ArrayWrapper of
 * MatchReferenceData, using a nested holder of company key and lottery type as the request
 * parameters.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.MatchReferenceData;

public class MatchReferenceDataRequest extends LotteryRequest<ArrayWrapper<MatchReferenceData>> {

    private static final int API_CODE = 30305;

    public static MatchReferenceDataRequest create() {
        return new MatchReferenceDataRequest();
    }

    private Params _params;

    private MatchReferenceDataRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        // Returns the holder object itself rather than a map; if setParams was never called this
        // is null.
        return _params;
    }

    public MatchReferenceDataRequest setParams(Params params) {
        _params = params;
        return this;
    }

    /**
     * Both fields are final, so changing either value means creating a new Params.
     */
    public static class Params {

        public static Params create(String companyKey, int lotteryType) {
            return new Params(companyKey, lotteryType);
        }

        private final String companyKey;

        private final int lotteryType;

        public Params(String companyKey, int lotteryType) {
            this.companyKey = companyKey;
            this.lotteryType = lotteryType;
        }
    }
}
