/*
 * Request for a list of reference data entries, sent with a fixed API code through the
 * LotteryRequest base. The caller creates it with create() and supplies a Params with a company
 * key, a lottery type and an optional play type and betting category. buildParams returns that
 * object as the request parameters.
 */
package com.bratavik.lottery.betting.sports.requests;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.sports.models.LotteryReferenceData;
import com.bratavik.lottery.core.requests.LotteryRequest;

@SuppressWarnings("unused")
public class LotteryReferenceDataRequest extends LotteryRequest<ArrayWrapper<LotteryReferenceData>> {
    private static final int API_CODE = 30305;
    private Params _params;

    public static class Params {

        private final String companyKey;
        private final int lotteryType;
        /**
         * playType and bettingCategory are boxed so they can be left null.
         */
        private final Integer playType;
        private final Integer bettingCategory;

        public static Params create(String companyKey, int lotteryType, Integer playType, Integer bettingCategory) {
            return new Params(companyKey, lotteryType, playType, bettingCategory);
        }

        public Params(String companyKey, int lotteryType, Integer playType, Integer bettingCategory) {
            this.companyKey = companyKey;
            this.lotteryType = lotteryType;
            this.playType = playType;
            this.bettingCategory = bettingCategory;
        }
    }

    public static LotteryReferenceDataRequest create() {
        return new LotteryReferenceDataRequest();
    }

    private LotteryReferenceDataRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        // Returns null when setParams has not been called.
        return _params;
    }

    public LotteryReferenceDataRequest setParams(Params params) {
        this._params = params;
        return this;
    }
}
