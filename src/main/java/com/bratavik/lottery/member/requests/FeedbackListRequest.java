/*
 * Paged list of feedback items under API_CODE, with VERSION 3 passed to the PagingLotteryRequest
 * constructor. It adds no parameters of its own.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.PagingLotteryRequest;
import com.bratavik.lottery.member.models.FeedbackItem;

/**
 * 获取用户意见反馈列表请求
 */
public class FeedbackListRequest extends PagingLotteryRequest<FeedbackItem, FeedbackListRequest> implements ActivityCallbacks {

    public static final int API_CODE = 21201;

    public static final int VERSION = 3;

    public static FeedbackListRequest create() {
        return new FeedbackListRequest();
    }

    private FeedbackListRequest() {
        super(API_CODE, VERSION);
    }

    @Override
    protected Object doBuildParams() {
        // Null rather than an empty map, as in DrawingHistoryRequest; ArticleListRequest shows how
        // doBuildParams returns a map when a filter is needed.
        return null;
    }
}
