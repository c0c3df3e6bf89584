/*
 * Request for traditional sports betting sales data, sent with a public API code and a business
 * version through the LotteryRequest base. The caller creates it and sets a Params with a lottery
 * type, an optional issue id and a company key. buildParams returns that object unchanged.
 */
package com.bratavik.lottery.betting.sports.requests;

import com.bratavik.lottery.betting.sports.models.TraditionSportsBettingSalesData;
import com.bratavik.lottery.core.requests.LotteryRequest;

@SuppressWarnings("unused")
public class TraditionSportsBettingSalesDataRequest extends LotteryRequest<TraditionSportsBettingSalesData> {
    public static final int API_CODE = 30111;
    private static final int BUSINESS_VERSION = 3;

    private Params params;

    public static class Params {
        private final int lotteryType;
        /**
         * Boxed so the issue id can be null.
         */
        private final Integer issueId;
        private final String companyKey;

        public static Params create(int lotteryType, Integer issueId, String companyKey) {
            return new Params(lotteryType, issueId, companyKey);
        }

        public Params(int lotteryType, Integer issueId, String companyKey) {
            this.lotteryType = lotteryType;
            this.issueId = issueId;
            this.companyKey = companyKey;
        }
    }

    public static TraditionSportsBettingSalesDataRequest create() {
        return new TraditionSportsBettingSalesDataRequest();
    }

    private TraditionSportsBettingSalesDataRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public TraditionSportsBettingSalesDataRequest setParams(Params params) {
        this.params = params;
        return this;
    }

    @Override
    protected Object buildParams() {
        // Returns null if setParams has not been called.
        return params;
    }
}
