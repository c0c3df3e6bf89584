/*
 * Builds a LotteryRequest for API code 40311 carrying a sport id, a schedule id, a code and a
 * company code for one scheduled match. Chained setters fill the fields after create(), and
 * buildParams copies all four into a fresh map on every call.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.MatchIndexChangeData;

import java.util.HashMap;
import java.util.Map;

public class MatchIndexChangeDataRequest extends LotteryRequest<MatchIndexChangeData> {

    public static final int API_CODE = 40311;

    public static MatchIndexChangeDataRequest create() {
        return new MatchIndexChangeDataRequest();
    }

    private SportType sportType;

    private int scheduleId;

    private int code;

    private String companyCode;

    protected MatchIndexChangeDataRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Requires sportType to be set first, since getId() on null throws a NullPointerException.
        params.put("sportType", sportType.getId());
        params.put("scheduleId", scheduleId);
        params.put("code", code);
        // Unlike the optional fields of the paging requests, companyCode is put even when null, so
        // the map then holds the key with a null value.
        params.put("companyCode", companyCode);

        return params;
    }

    public MatchIndexChangeDataRequest setSportType(SportType sportType) {
        this.sportType = sportType;
        return this;
    }

    public MatchIndexChangeDataRequest setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
        return this;
    }

    public MatchIndexChangeDataRequest setCode(int code) {
        this.code = code;
        return this;
    }

    public MatchIndexChangeDataRequest setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
        return this;
    }
}
