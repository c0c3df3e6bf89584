/*
 * Builds the parameter map for the analysis-data call, API code 40901 with business version 2,
 * typed to return AnalysisMatchData. Callers get an instance from create(), chain the setters, and
 * buildParams turns the stored fields into a map.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.AnalysisMatchData;

import java.util.HashMap;
import java.util.Map;

/**
 * 分析赛事数据请求
 */
public class AnalysisMatchDataRequest extends LotteryRequest<AnalysisMatchData> {

    public static final int API_CODE = 40901;

    private static final int BUSINESS_VERSION = 2;

    public static AnalysisMatchDataRequest create() {
        return new AnalysisMatchDataRequest();
    }

    private SportType sportType;
    private int scheduleId;
    private Integer defaultCode;

    public AnalysisMatchDataRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // sportType must be set before buildParams runs, because a null sportType makes getId
        // throw NullPointerException.
        params.put("sportType", sportType.getId());
        // scheduleId is an int, so an id that was never set goes into the map as 0.
        params.put("scheduleId", scheduleId);
        // defaultCode is added only when set, so leaving it null omits the key rather than putting
        // a null value.
        if (defaultCode != null) {
            params.put("defaultCode", defaultCode);
        }
        return params;
    }

    public AnalysisMatchDataRequest setSportType(SportType sportType) {
        this.sportType = sportType;
        return this;
    }

    public AnalysisMatchDataRequest setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }

    public AnalysisMatchDataRequest setDefaultCode(Integer defaultCode) {
        this.defaultCode = defaultCode;
        return this;
    }
}
