/*
 * Paged request for the content details of one scheme, typed to SchemeContentDetailsJj, built
 * through create(), setSchemeId and doBuildParams.
 */
package com.bratavik.lottery.betting.requests;

import com.bratavik.lottery.betting.models.SchemeContentDetailsJj;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Class SchemeContentDetailsJjRequest
 */
public class SchemeContentDetailsJjRequest extends
        BasePagingLotteryRequest<SchemeContentDetailsJj, SchemeContentDetailsJjRequest> {

    public static final int API_CODE = 21421;

    private int schemeId;

    public static SchemeContentDetailsJjRequest create() {
        return new SchemeContentDetailsJjRequest();
    }

    private SchemeContentDetailsJjRequest() {
        super(API_CODE);
    }

    public SchemeContentDetailsJjRequest setSchemeId(int schemeId) {
        this.schemeId = schemeId;
        // self() is typed by the second generic argument, so a chain of calls keeps the
        // SchemeContentDetailsJjRequest type.
        return self();
    }

    @Override
    protected Object doBuildParams() {
        // Only schemeId goes into the map, sent as 0 when setSchemeId was not called.
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("schemeId", this.schemeId);
        return params;
    }
}
