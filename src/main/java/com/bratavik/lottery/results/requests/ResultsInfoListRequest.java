/*
 * Builds a request under API_CODE 50231 that returns an array of ResultListItem, with one optional
 * type filter.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.results.models.ResultListItem;

import java.util.HashMap;
import java.util.Map;

public class ResultsInfoListRequest extends LotteryRequest<ResultListItem[]> {

    public static final int API_CODE = 50231;

    public static ResultsInfoListRequest create() {
        return new ResultsInfoListRequest();
    }

    /**
     * Boxed so that an unset type can be told apart from 0. The setter takes an int, so once set,
     * the field cannot be cleared back to null.
     */
    private Integer type;

    public ResultsInfoListRequest setType(int type) {
        this.type = type;
        return this;
    }

    public ResultsInfoListRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        Map<String,Object> mParams = new HashMap<>(1);
        // Without setType the map is empty, not null.
        if (type != null) {
            mParams.put("type", type);
        }
        return mParams;
    }
}
