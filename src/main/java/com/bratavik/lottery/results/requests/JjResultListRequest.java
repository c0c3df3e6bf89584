/*
 * Builds a paged request for JjResultData under API_CODE 50101 with business version 2, adding up
 * to two optional filters to the lottery type. Each optional field is a boxed type whose null
 * value keeps its key out of the map.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.results.models.JjResultData;

import java.util.HashMap;
import java.util.Map;

public class JjResultListRequest extends BasePagingLotteryRequest<JjResultData, JjResultListRequest> {

    public static final int API_CODE = 50101;
    private static final int BUSINESS_VERSION = 2;

    public static JjResultListRequest create() {
        return new JjResultListRequest();
    }

    public JjResultListRequest() {
        super(API_CODE,BUSINESS_VERSION);
    }

    /**
     * Defaults to 0 until setLotteryType is called, and is always sent.
     */
    private int lotteryType;
    private Integer matchDateCode;
    private Boolean myFavorited;

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryType",lotteryType);
        if(matchDateCode!=null){
            params.put("matchDateCode",matchDateCode);
        }
        // Boolean.FALSE is still sent as myFavorited=false; only null drops the key, so passing
        // null and passing false build different maps.
        if(myFavorited !=null){
            params.put("myFavorited", myFavorited);
        }
        return params;
    }

    public JjResultListRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public JjResultListRequest setMatchDateCode(Integer matchDateCode) {
        this.matchDateCode = matchDateCode;
        return this;
    }

    public JjResultListRequest setMyFavorited(Boolean myFavorited) {
        this.myFavorited = myFavorited;
        return this;
    }
}
