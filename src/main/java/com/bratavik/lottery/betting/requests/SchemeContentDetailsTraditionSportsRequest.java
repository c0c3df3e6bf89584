/*
 * Paged request for the tradition-sports content details of one scheme, typed to
 * SchemeContentDetailsTraditionSports. Instances come only from create() because the constructor
 * is private, and setSchemeId returns self() so calls chain with this subclass type.
 */
package com.bratavik.lottery.betting.requests;

import com.bratavik.lottery.betting.models.SchemeContentDetailsTraditionSports;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Class SchemeContentDetailsTraditionSportsRequest
 */
public class SchemeContentDetailsTraditionSportsRequest extends
        BasePagingLotteryRequest<SchemeContentDetailsTraditionSports, SchemeContentDetailsTraditionSportsRequest> {

    public static final int API_CODE = 21431;

    private int schemeId;

    public static SchemeContentDetailsTraditionSportsRequest create() {
        return new SchemeContentDetailsTraditionSportsRequest();
    }

    private SchemeContentDetailsTraditionSportsRequest() {
        super(API_CODE);
    }

    public SchemeContentDetailsTraditionSportsRequest setSchemeId(int schemeId) {
        this.schemeId = schemeId;
        return self();
    }

    @Override
    protected Object doBuildParams() {
        // Supplies just schemeId, 0 if never set, in a new HashMap on each call.
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("schemeId", this.schemeId);
        return params;
    }
}
