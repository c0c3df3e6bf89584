/*
 * Builds a LotteryRequest for API code 40201 that sends a sport id, a schedule id and a match-info
 * flag for one scheduled match. The constructor is protected, so outside this package and its
 * subclasses create() is the way to obtain one.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.MatchAnalysisData;

import java.util.HashMap;
import java.util.Map;

public class MatchAnalysisDataRequest extends LotteryRequest<MatchAnalysisData> {

    public static final int API_CODE = 40201;

    public static MatchAnalysisDataRequest create() {
        return new MatchAnalysisDataRequest();
    }

    private SportType sportType;

    private int scheduleId;

    private boolean hasMatchInfo;

    protected MatchAnalysisDataRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // setSportType must be called before building, because a null sportType makes getId()
        // throw a NullPointerException; scheduleId and hasMatchInfo default to 0 and false.
        params.put("sportType", sportType.getId());
        params.put("scheduleId", scheduleId);
        params.put("hasMatchInfo", hasMatchInfo);

        return params;
    }

    public MatchAnalysisDataRequest setSportType(SportType sportType) {
        this.sportType = sportType;
        return this;
    }

    public MatchAnalysisDataRequest setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }

    public MatchAnalysisDataRequest setHasMatchInfo(boolean hasMatchInfo) {
        this.hasMatchInfo = hasMatchInfo;
        return this;
    }
}
