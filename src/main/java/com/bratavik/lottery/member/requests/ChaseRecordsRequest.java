/*
 * Paged query for chase records under API_CODE. It uses the one-argument base constructor, so no
 * version is passed, unlike AccountRecordsRequest and BettingRecordsRequest, and it declares no
 * parameters of its own.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.BasePagingQueryLotteryRequest;
import com.bratavik.lottery.member.models.ChaseRecords;

/**
 * 获取追号记录
 */
public class ChaseRecordsRequest extends BasePagingQueryLotteryRequest<ChaseRecords, ChaseRecordsRequest> implements ActivityCallbacks {

    public static final int API_CODE = 21501;

    public static ChaseRecordsRequest create() {
        return new ChaseRecordsRequest();
    }

    private ChaseRecordsRequest() {
        super(API_CODE);
    }

}
