/*
 * Paged request for API 70302 whose pages hold GuessDiamondDetailItem entries. It has no settings
 * of its own beyond what the paging base class offers.
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.guess.models.GuessDiamondDetailItem;

/**
 * 获取竞币获得记录请求.
 * 
 */
public class GuessBeanDetailRequest extends
        BasePagingLotteryRequest<PagedResults<GuessDiamondDetailItem>, GuessBeanDetailRequest> {

    /**
     * 接口号.
     */
    public static final int API_CODE = 70302;

    /**
     * 创建请求对象.
     * 
     * @return 请求实例
     */
    public static GuessBeanDetailRequest create() {
        return new GuessBeanDetailRequest();
    }

    private GuessBeanDetailRequest() {
        super(API_CODE);
    }

    /**
     * Returning null means this class contributes no parameters of its own to the call.
     */
    @Override
    protected Object doBuildParams() {
        return null;
    }

}
