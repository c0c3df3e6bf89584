/*
 * Cancels a whole chase identified by chaseId under API_CODE, while CancelChaseItemRequest targets
 * a single issue by schemeId. The id is the only parameter sent.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 撤销追号
 */
public class CancelChaseSchemeRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    /**
     * Defaults to 0 when setChaseId is not called, and buildParams sends that 0 unchecked.
     */
    private int chaseId;

    public static final int API_CODE = 21522;

    public static CancelChaseSchemeRequest create() {
        return new CancelChaseSchemeRequest();
    }

    private CancelChaseSchemeRequest() {
        super(API_CODE);
    }

    public CancelChaseSchemeRequest setChaseId(final int chaseId) {
        this.chaseId = chaseId;
        return this;
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>();
        params.put("chaseId", chaseId);
        return params;
    }

}
