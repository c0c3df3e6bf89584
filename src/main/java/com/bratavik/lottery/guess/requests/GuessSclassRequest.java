/*
 * Paged schedule request, API 70102, that returns GuessSclassRecords. It takes a lottery type and
 * an array of match names through chained setters that return self(). doBuildParams sends both
 * values.
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.guess.models.GuessSclassRecords;

import java.util.HashMap;
import java.util.Map;

/**
 * 竞猜赛程请求.
 * 
 */
public class GuessSclassRequest extends BasePagingLotteryRequest<GuessSclassRecords, GuessSclassRequest> {

    /**
     * 接口号.
     */
    public static final int API_CODE = 70102;

    /**
     * 竞猜类型.
     */
    private int lotteryType;

    /**
     * Stays null unless setMatchNames is called, and is sent under "matchNames".
     */
    private String[] matchNames;

    /**
     * 创建实例.
     * 
     * @return
     */
    public static GuessSclassRequest create() {
        return new GuessSclassRequest();
    }

    private GuessSclassRequest() {
        super(API_CODE);
    }

    /**
     * 设置参数值.
     * 
     * @param lotteryType
     * @return
     */
    public GuessSclassRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return self();
    }

    /**
     * 设置参数值.
     * 
     * @param matchNames
     * @return
     */
    public GuessSclassRequest setMatchNames(String[] matchNames) {
        // Stores the array reference without copying it. Edits the caller makes before the
        // parameters are built will be sent.
        this.matchNames = matchNames;
        return self();
    }

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        // Both keys are always put: an unset lotteryType goes as 0 and unset matchNames as null.
        params.put("lotteryType", lotteryType);
        params.put("matchNames", matchNames);

        return params;
    }

}
