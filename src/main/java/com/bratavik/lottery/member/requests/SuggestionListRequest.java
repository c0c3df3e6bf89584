/*
 * Fetches SuggestionItem entries under API code 21201 through PagingLotteryRequest, passing its
 * own class as the second type argument.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.PagingLotteryRequest;
import com.bratavik.lottery.member.models.SuggestionItem;

public class SuggestionListRequest extends PagingLotteryRequest<SuggestionItem, SuggestionListRequest>
        implements ActivityCallbacks{

    public static final int API_CODE = 21201;

    public static SuggestionListRequest create() {
        return new SuggestionListRequest();
    }

    /**
     * Public, unlike most requests here, so instances can be made with new as well as through
     * create().
     */
    public SuggestionListRequest() {
        super(API_CODE);
    }

    /**
     * The request has no fields of its own, so this returns null.
     */
    @Override
    protected Object doBuildParams() {
        // 无参数
        return null;
    }

}
