/*
 * Builds parameters for the football match-info call, API code 40401 with business version 2: a
 * schedule id and a flag, both always sent, as 0 and false when unset.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.FootballMatchInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取足球赛事信息
 */
public class FootballMatchInfoRequest extends LotteryRequest<FootballMatchInfo> {

    public static final int API_CODE = 40401;

    public static FootballMatchInfoRequest create() {
        return new FootballMatchInfoRequest();
    }

    private int scheduleId;
    private boolean hasMatchInfo;

    /**
     * Protected rather than private, so same-package code and subclasses can build it directly;
     * other code goes through create().
     */
    protected FootballMatchInfoRequest() {
        super(API_CODE, 2);
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("scheduleId", scheduleId);
        // hasMatchInfo is a primitive boolean, so this key is always present and defaults to
        // false.
        params.put("hasMatchInfo", hasMatchInfo);
        return params;
    }

    public FootballMatchInfoRequest setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }

    public FootballMatchInfoRequest setHasMatchInfo(boolean hasMatchInfo) {
        this.hasMatchInfo = hasMatchInfo;
        return this;
    }
}
