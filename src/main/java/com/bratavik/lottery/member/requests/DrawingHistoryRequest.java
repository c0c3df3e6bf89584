/*
 * Paged withdrawal history query under API_CODE at business version 2, with results typed as
 * PagedResults of DrawingHistoryItem. Both the public constructor and create() are available.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.member.models.DrawingHistoryItem;

/**
 * 提现历史记录查询
 */
public class DrawingHistoryRequest extends BasePagingLotteryRequest<PagedResults<DrawingHistoryItem>, DrawingHistoryRequest> implements ActivityCallbacks {

    public static final int API_CODE = 20911;

    private static final int BUSINESS_VERSION = 2;

    public DrawingHistoryRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public static DrawingHistoryRequest create() {
        return new DrawingHistoryRequest();
    }

    @Override
    protected Object doBuildParams() {
        // No filter parameters of its own, so null is returned rather than an empty map.
        return null;
    }


}
