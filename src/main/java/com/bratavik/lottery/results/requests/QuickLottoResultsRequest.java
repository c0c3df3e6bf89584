/*
 * Builds a paged request for QuickResultsData under API_CODE 50131, sending the lottery type and
 * an optional date code.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.results.models.QuickResultsData;

import java.util.HashMap;
import java.util.Map;

public class QuickLottoResultsRequest extends BasePagingLotteryRequest<QuickResultsData, QuickLottoResultsRequest> {

    public static final int API_CODE = 50131;

    public static QuickLottoResultsRequest create() {
        return new QuickLottoResultsRequest();
    }

    public QuickLottoResultsRequest() {
        super(API_CODE);
    }

    private int lotteryType;
    private Integer dateCode;

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<>(2);
        params.put("lotteryType", lotteryType);
        // With dateCode null the map holds only lotteryType, for example {lotteryType=5}. Calling
        // setDateCode(null) after an earlier value removes the key again.
        if (dateCode != null) {
            params.put("dateCode", dateCode);
        }
        return params;
    }

    public QuickLottoResultsRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public QuickLottoResultsRequest setDateCode(Integer dateCode) {
        this.dateCode = dateCode;
        return this;
    }

}
