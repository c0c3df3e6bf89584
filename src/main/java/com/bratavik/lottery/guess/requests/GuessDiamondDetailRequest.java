/*
 * Paged request for API 70304 whose pages hold GuessDiamondDetailItem entries. It has no fields or
 * setters of its own.
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.guess.models.GuessDiamondDetailItem;

/**
 * 获取竞币消耗记录请求.
 * 
 */
public class GuessDiamondDetailRequest extends
        BasePagingLotteryRequest<PagedResults<GuessDiamondDetailItem>, GuessDiamondDetailRequest> {

    /**
     * 接口号.
     */
    public static final int API_CODE = 70304;

    /**
     * 创建请求对象.
     * 
     * @return 请求实例
     */
    public static GuessDiamondDetailRequest create() {
        return new GuessDiamondDetailRequest();
    }

    private GuessDiamondDetailRequest() {
        super(API_CODE);
    }

    /**
     * Returns null, so this request supplies no parameter object beyond whatever the paging base
     * produces.
     */
    @Override
    protected Object doBuildParams() {
        return null;
    }

}
