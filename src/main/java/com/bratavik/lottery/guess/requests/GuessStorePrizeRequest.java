/*
 * Paged request for the prize store, API 70202, typed to return GuessStoreRecords. It sends no
 * parameters of its own.
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.guess.models.GuessStoreRecords;

/**
 * 竞猜奖品商城请求.
 * 
 */
public class GuessStorePrizeRequest extends BasePagingLotteryRequest<GuessStoreRecords, GuessStorePrizeRequest> {

    /**
     * Passed to the base constructor alongside the API code. GuessStorePropRequest, which has the
     * same result type, passes only the API code.
     */
    private static final int BUSINESS_VERSION = 2;

    public static final int API_CODE = 70202;

    private GuessStorePrizeRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public static GuessStorePrizeRequest create() {
        return new GuessStorePrizeRequest();
    }

    @Override
    protected Object doBuildParams() {
        return null;
    }

}
