/*
 * Builds a LotteryRequest for API code 40141 at business version 3 that sends a scheme id, a
 * lottery type, a scheme-amount flag and a company key. The private constructor leaves create() as
 * the only way to get an instance from outside the class, after which chained setters fill the
 * fields read by buildParams.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.SchemeScoreData;

import java.util.HashMap;
import java.util.Map;

public class SchemeScoreRequest extends LotteryRequest<SchemeScoreData> {

    public static final int API_CODE = 40141;

    public static SchemeScoreRequest create() {
        return new SchemeScoreRequest();
    }

    private static final int BUSINESS_VERSION = 3;

    /**
     * Boxed, like lotteryType, so that null leaves the key out of the parameters instead of
     * sending 0.
     */
    private Integer schemeId;

    private Integer lotteryType;

    private boolean hasSchemeAmount;

    private String companyKey;

    private SchemeScoreRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        if (schemeId != null) {
            params.put("schemeId", schemeId);
        }

        if (lotteryType != null) {
            params.put("lotteryType", lotteryType);
        }

        // The flag is always sent, as false when never set, so the map is never empty.
        params.put("hasSchemeAmount", hasSchemeAmount);

        if (companyKey != null) {
            params.put("companyKey", companyKey);
        }

        return params;
    }

    public SchemeScoreRequest setSchemeId(Integer schemeId) {
        this.schemeId = schemeId;
        return this;
    }

    public SchemeScoreRequest setLotteryType(Integer lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public SchemeScoreRequest setHasSchemeAmount(boolean hasSchemeAmount) {
        this.hasSchemeAmount = hasSchemeAmount;
        return this;
    }

    public SchemeScoreRequest setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
        return this;
    }

}
