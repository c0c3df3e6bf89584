/*
 * Builds the request map for the history match-data call, API code 40211, using LotteryRequest's
 * single-argument constructor and typed to return MatchResultData. buildParams puts in the sport
 * id and schedule id, then copies each entry of the optional query filter into that map.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.MatchResultData;

import java.util.HashMap;
import java.util.Map;

/**
 * 历史赛事数据请求
 */
public class HistoryMatchDataRequest extends LotteryRequest<MatchResultData> {

    public static final int API_CODE = 40211;

    public static HistoryMatchDataRequest create() {
        return new HistoryMatchDataRequest();
    }

    private SportType sportType;
    private int scheduleId;
    private Map<String, Integer> queryFilter;

    public HistoryMatchDataRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // A null sportType makes getId throw NullPointerException, so setSportType has to come
        // before building the map.
        params.put("sportType", sportType.getId());
        params.put("scheduleId", scheduleId);
        // With a null or empty filter only sportType and scheduleId are sent.
        if (queryFilter != null && !queryFilter.isEmpty()) {
            // Later puts win in a HashMap, so a filter key equal to sportType or scheduleId
            // overrides it; for example {"sportType": 2} sends 2 in place of the enum's id.
            for (String key : queryFilter.keySet()) {
                params.put(key, queryFilter.get(key));
            }
        }
        return params;
    }

    public HistoryMatchDataRequest setSportType(SportType sportType) {
        this.sportType = sportType;
        return this;
    }

    public HistoryMatchDataRequest setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }

    public HistoryMatchDataRequest setQueryFilter(Map<String, Integer> queryFilter) {
        this.queryFilter = queryFilter;
        return this;
    }
}
