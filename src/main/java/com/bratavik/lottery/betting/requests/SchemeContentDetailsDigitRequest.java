/*
 * Paged request for the digit content details of one scheme, typed to SchemeContentDetailsDigit.
 * The second type argument lets setSchemeId return self() as this subclass, so chained calls keep
 * the concrete type.
 */
package com.bratavik.lottery.betting.requests;

import com.bratavik.lottery.betting.models.SchemeContentDetailsDigit;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Class SchemeContentDetailsDigitRequest
 */
public class SchemeContentDetailsDigitRequest extends
        BasePagingLotteryRequest<SchemeContentDetailsDigit, SchemeContentDetailsDigitRequest> {

    public static final int API_CODE = 21441;

    private int schemeId;

    public static SchemeContentDetailsDigitRequest create() {
        return new SchemeContentDetailsDigitRequest();
    }

    /**
     * Private, so instances come only from create().
     */
    private SchemeContentDetailsDigitRequest() {
        super(API_CODE);
    }

    public SchemeContentDetailsDigitRequest setSchemeId(int schemeId) {
        this.schemeId = schemeId;
        return self();
    }

    @Override
    protected Object doBuildParams() {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("schemeId", this.schemeId);
        return params;
    }
}
