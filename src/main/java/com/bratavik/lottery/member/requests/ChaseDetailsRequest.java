/*
 * Paged detail list for one chase, sent under API_CODE; doBuildParams contributes only the chaseId
 * entry.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.member.models.ChaseDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * 追号详情
 */
public class ChaseDetailsRequest extends BasePagingLotteryRequest<ChaseDetails, ChaseDetailsRequest> implements ActivityCallbacks {

    public static final int API_CODE = 21511;

    public static ChaseDetailsRequest create() {
        return new ChaseDetailsRequest();
    }

    private ChaseDetailsRequest() {
        super(API_CODE);
    }

    private int chaseId;

    public ChaseDetailsRequest setChaseId(final int chaseId) {
        this.chaseId = chaseId;
        // Returns self() from the base class rather than this, while the declared return type
        // keeps the chain on ChaseDetailsRequest.
        return self();
    }

    @Override
    protected Object doBuildParams() {
        // chaseId defaults to 0 and is always put.
        Map<String, Object> params = new HashMap<>();
        params.put("chaseId", chaseId);
        return params;
    }
}
