/*
 * Paged query for betting records, sent under API_CODE at business version 3 through the base
 * constructor. It declares no parameters of its own, and the private constructor leaves create()
 * as the only way in.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.BasePagingQueryLotteryRequest;
import com.bratavik.lottery.member.models.BettingRecords;

public class BettingRecordsRequest extends BasePagingQueryLotteryRequest<BettingRecords, BettingRecordsRequest> implements ActivityCallbacks {

    // 投注纪录接口
    private static final int API_CODE = 21401;

    // 版本号
    private static final int VERSION = 3;

    private BettingRecordsRequest() {
        super(API_CODE, VERSION);
    }

    public static BettingRecordsRequest create() {
        return new BettingRecordsRequest();
    }
}
