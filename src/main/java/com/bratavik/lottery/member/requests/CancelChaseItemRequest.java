/*
 * Cancels one issue of a chase by schemeId under API_CODE. create() builds the request,
 * setSchemeId picks the item, and buildParams sends that id as the only key.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 撤销追号某一期
 */
public class CancelChaseItemRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    /**
     * Primitive int defaulting to 0, so forgetting setSchemeId sends schemeId 0 instead of
     * failing.
     */
    private int schemeId;

    public static final int API_CODE = 21521;

    public static CancelChaseItemRequest create() {
        return new CancelChaseItemRequest();
    }

    private CancelChaseItemRequest() {
        super(API_CODE);
    }

    public CancelChaseItemRequest setSchemeId(final int schemeId) {
        this.schemeId = schemeId;
        return this;
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>();
        params.put("schemeId", schemeId);
        return params;
    }

}
