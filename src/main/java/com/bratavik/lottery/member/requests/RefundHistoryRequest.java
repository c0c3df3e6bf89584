/*
 * Paged refund history with no filters: doBuildParams returns null and results are typed as
 * PagedResults of RefundHistoryItem. Its constructor is public, so create() is a shortcut rather
 * than the only way in.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.member.models.RefundHistoryItem;

public class RefundHistoryRequest
        extends BasePagingLotteryRequest<PagedResults<RefundHistoryItem>, RefundHistoryRequest> {
    public static final int API_CODE = 21011;

    public RefundHistoryRequest() {
        super(API_CODE);
    }

    public static RefundHistoryRequest create() {
        return new RefundHistoryRequest();
    }

    @Override
    protected Object doBuildParams() {
        return null;
    }
}
