/*
 * Paged request with API code 60102 that returns MatchInfoRecords, optionally filtered by match
 * names. setMatchNames returns self() rather than this, matching the self type given to
 * BasePagingLotteryRequest, so chaining keeps the concrete type.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.recommend.models.MatchInfoRecords;

import java.util.HashMap;
import java.util.Map;

public class RecommendMatchListRequest extends
        BasePagingLotteryRequest<MatchInfoRecords, RecommendMatchListRequest> {

    public static final int API_CODE = 60102;

    /**
     * The array is stored by reference, so changes to the caller's array after setMatchNames show
     * up when the params are built.
     */
    private String[] matchNames;

    public static RecommendMatchListRequest create() {
        return new RecommendMatchListRequest();
    }

    private RecommendMatchListRequest() {
        super(API_CODE);
    }

    /**
     * 用于设置要查询的赛事名称数组
     * 
     * @param matchNames 赛事名称数组
     * @return 当前对象
     */
    public RecommendMatchListRequest setMatchNames(String[] matchNames) {
        this.matchNames = matchNames;
        return self();
    }

    @Override
    protected Object doBuildParams() {
        final Map<String, Object> params = new HashMap<String, Object>();
        // A null or zero-length array leaves the key out, so an empty filter is never sent.
        if (matchNames != null && matchNames.length > 0) {
            params.put("matchNames", matchNames);
        }
        return params;
    }
}
