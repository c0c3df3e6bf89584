/*
 * Builds the parameter map for the award forecast call, API 70103, from a
 * GuessAwardForecastRequestData. Callers obtain an instance through create() and attach data with
 * setRequestData before buildParams runs, because buildParams reads requestData without a null
 * check. lotteryType, cost and multiple are always put. Optional values are left out of the map
 * rather than sent as null.
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.guess.models.GuessAwardForecastInfo;
import com.bratavik.lottery.guess.models.GuessAwardForecastRequestData;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取奖金预测结果请求.
 * 
 */
public class GuessAwardForecastRequest extends LotteryRequest<GuessAwardForecastInfo> {

    /**
     * 接口号.
     */
    public static final int API_CODE = 70103;

    /**
     * 请求参数对象.
     */
    private GuessAwardForecastRequestData requestData;

    /**
     * 创建实例.
     * 
     * @return 请求实例
     */
    public static GuessAwardForecastRequest create() {
        return new GuessAwardForecastRequest();
    }

    private GuessAwardForecastRequest() {
        super(API_CODE);
    }

    /**
     * 参数对象.
     * 
     * @param requestData
     * @return
     */
    public GuessAwardForecastRequest setRequestData(GuessAwardForecastRequestData requestData) {
        this.requestData = requestData;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Dereferences requestData directly, so a request built without setRequestData throws
        // NullPointerException here.
        params.put("lotteryType", requestData.getLotteryType()); // 竞猜类型
        params.put("cost", requestData.getCost()); // 注数
        params.put("multiple", requestData.getMultiple()); // 方案倍数
        // 玩法类型如果空，不提交
        if (requestData.getPlayType() != null) {
            params.put("playType", requestData.getPlayType());
        }
        // 过关方式如果空，不提交
        if (requestData.getPassModes() != null) {
            // Only null is skipped. An empty passModes array is still put.
            params.put("passModes", requestData.getPassModes());
        }
        // 选中的的赛程项如果空，不提交
        if (requestData.getContents() != null && !requestData.getContents().isEmpty()) {
            params.put("contents", requestData.getContents());
        }

        return params;
    }

}
