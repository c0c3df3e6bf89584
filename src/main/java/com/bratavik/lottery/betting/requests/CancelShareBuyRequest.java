/*
 * Builds the parameters for cancelling a share-buy entry: callers get an instance from create(),
 * chain setSchemeId and optionally setJoinId, and buildParams turns that state into a fresh map.
 */
package com.bratavik.lottery.betting.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Class CancelShareBuyRequest
 */
public class CancelShareBuyRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 30501;

    private int schemeId;
    private Integer joinId;

    public static CancelShareBuyRequest create() {
        return new CancelShareBuyRequest();
    }

    protected CancelShareBuyRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("schemeId", this.schemeId);
        // joinId is sent only when it is non-null; schemeId is always sent, as 0 if setSchemeId
        // was never called.
        if (this.joinId != null) {
            params.put("joinId", this.joinId);
        }
        return params;
    }

    public CancelShareBuyRequest setSchemeId(int schemeId) {
        this.schemeId = schemeId;
        return this;
    }

    public CancelShareBuyRequest setJoinId(Integer joinId) {
        this.joinId = joinId;
        return this;
    }
}
