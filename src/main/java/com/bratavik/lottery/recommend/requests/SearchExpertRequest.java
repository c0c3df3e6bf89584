/*
 * Paged expert search with two optional filters, level and userName. Chained setters record them,
 * each returning self(), and doBuildParams reads them into a new map.
 */
package com.bratavik.lottery.recommend.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.recommend.models.SearchExpertRecords;

import java.util.HashMap;
import java.util.Map;

public class SearchExpertRequest extends BasePagingLotteryRequest<SearchExpertRecords, SearchExpertRequest> {

    private SearchExpertRequest() {
        super(API_CODE);
    }

    private Integer level;
    private String userName;

    public static final int API_CODE = 60208;

    public static SearchExpertRequest create() {
        return new SearchExpertRequest();
    }

    public SearchExpertRequest setLevel(Integer level) {
        this.level = level;
        return self();
    }

    public SearchExpertRequest setUserName(String userName) {
        this.userName = userName;
        return self();
    }

    @Override
    protected Object doBuildParams() {
        Map params = new HashMap();
        // level is left out when null, and userName when TextUtils.isEmpty finds it null or "".
        // With neither set, the map is empty.
        if (this.level != null) params.put("level", this.level);
        if (!TextUtils.isEmpty(this.userName)) params.put("userName", this.userName);
        return params;
    }
}
