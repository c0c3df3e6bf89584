/*
 * Builds the request for API code 30331 that fetches FilterDetails with paging from its base
 * class. A caller gets an instance from create(), fills lottery type, filter type and content
 * through chained setters, and doBuildParams turns those three fields into the parameter map.
 */
package com.bratavik.lottery.betting.digit.requests;

import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.FilterDetails;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class FilterDetailsRequest extends BasePagingLotteryRequest<FilterDetails, FilterDetailsRequest> {

    public static final int API_CODE = 30331;

    public static FilterDetailsRequest create() {
        return new FilterDetailsRequest();
    }

    private int lotteryType;

    private String filterType;

    private Content content;

    /**
     * Private, so instances come only from create().
     */
    private FilterDetailsRequest() {
        super(API_CODE);
    }

    @Override
    protected Object doBuildParams() {
        // All three keys are put even if a setter was never called, so an unset lotteryType is
        // sent as 0 and an unset filterType or content as null.
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryType", lotteryType);
        params.put("filterType", filterType);
        params.put("content", content);
        return params;
    }

    public FilterDetailsRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return self();
    }

    public FilterDetailsRequest setFilterType(String filterType) {
        this.filterType = filterType;
        return self();
    }

    public FilterDetailsRequest setContent(Content content) {
        this.content = content;
        return self();
    }
}
