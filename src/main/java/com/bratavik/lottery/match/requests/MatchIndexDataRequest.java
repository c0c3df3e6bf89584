/*
 * Builds a LotteryRequest for API code 40301 with the same three parameters as
 * MatchAnalysisDataRequest: sport id, schedule id and a match-info flag. The constructor is
 * protected, so outside this package and its subclasses create() is the way to obtain one.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.MatchIndexData;

import java.util.HashMap;
import java.util.Map;

public class MatchIndexDataRequest extends LotteryRequest<MatchIndexData> {

    public static final int API_CODE = 40301;

    public static MatchIndexDataRequest create() {
        return new MatchIndexDataRequest();
    }

    private SportType sportType;

    private int scheduleId;

    private boolean hasMatchInfo;

    protected MatchIndexDataRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // sportType has no default and must be set first, otherwise getId() throws a
        // NullPointerException; an unset scheduleId is sent as 0.
        params.put("sportType", sportType.getId());
        params.put("scheduleId", scheduleId);
        params.put("hasMatchInfo", hasMatchInfo);

        return params;
    }

    public MatchIndexDataRequest setSportType(SportType sportType) {
        this.sportType = sportType;
        return this;
    }

    public MatchIndexDataRequest setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }

    public MatchIndexDataRequest setHasMatchInfo(boolean hasMatchInfo) {
        this.hasMatchInfo = hasMatchInfo;
        return this;
    }
}
