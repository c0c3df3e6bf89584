/*
 * Paged request for the prop store, API 70201, returning GuessStoreRecords. It gives its base only
 * the API code and has no settings.
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.guess.models.GuessStoreRecords;

/**
 * 竞猜道具商城请求.
 * 
 */
public class GuessStorePropRequest extends BasePagingLotteryRequest<GuessStoreRecords, GuessStorePropRequest> {

    public static final int API_CODE = 70201;

    public static GuessStorePropRequest create() {
        return new GuessStorePropRequest();
    }

    private GuessStorePropRequest() {
        super(API_CODE);
    }

    /**
     * Null means no request-specific parameter object.
     */
    @Override
    protected Object doBuildParams() {
        return null;
    }

}
