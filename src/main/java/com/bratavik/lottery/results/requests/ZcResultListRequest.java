/*
 * Builds a paged request for ZcResultItem under API_CODE 50201 with business version 2.
 * SportResultsListRequest uses the same code without a version. Its only own parameter is the
 * lottery type.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.PagingLotteryRequest;
import com.bratavik.lottery.results.models.ZcResultItem;

import java.util.HashMap;
import java.util.Map;

/**
 * 足彩开奖列表请求
 */
public class ZcResultListRequest extends PagingLotteryRequest<ZcResultItem, ZcResultListRequest> {
    public static final int API_CODE = 50201;

    private static final int BUSINESS_VERSION = 2;

    private int lotteryType;

    public ZcResultListRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public static ZcResultListRequest create() {
        return new ZcResultListRequest();
    }

    @Override
    protected Object doBuildParams() {
        // lotteryType is always put, defaulting to 0; no issue id can be set on this request.
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryType", lotteryType);
        return params;
    }

    /**
     * 彩种
     */
    public ZcResultListRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }
}
