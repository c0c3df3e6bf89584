/*
 * Paged request for API 70303 whose pages hold GuessDiamondDetailItem entries, the same item type
 * the bean and diamond detail requests use. It has no fields of its own.
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.guess.models.GuessDiamondDetailItem;

/**
 * 获取中奖记录请求.
 * 
 */
public class GuessPrizeDetailRequest extends
        BasePagingLotteryRequest<PagedResults<GuessDiamondDetailItem>, GuessPrizeDetailRequest> {

    /**
     * 接口号.
     */
    public static final int API_CODE = 70303;

    /**
     * 创建请求对象.
     * 
     * @return 请求实例
     */
    public static GuessPrizeDetailRequest create() {
        return new GuessPrizeDetailRequest();
    }

    private GuessPrizeDetailRequest() {
        super(API_CODE);
    }

    /**
     * Returning null adds no parameters specific to this request.
     */
    @Override
    protected Object doBuildParams() {
        return null;
    }
}
