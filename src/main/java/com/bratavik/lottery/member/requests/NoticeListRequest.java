/*
 * Paged notice list at API_VERSION 2, typed to NoticeRecords, with an optional integer code filter
 * that doBuildParams supplies.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.member.models.NoticeRecords;

import java.util.HashMap;
import java.util.Map;

public class NoticeListRequest extends BasePagingLotteryRequest<NoticeRecords, NoticeListRequest> {
    public final static int API_CODE = 90101;

    public final static int API_VERSION = 2;

    private Integer code;

    public static NoticeListRequest create() {
        return new NoticeListRequest();
    }

    public NoticeListRequest() {
        super(API_CODE, API_VERSION);
    }

    public NoticeListRequest setCode(Integer code) {
        this.code = code;
        return this;
    }

    @Override
    protected Object doBuildParams() {
        Map<Object, Object> params = new HashMap<Object, Object>();
        // A null code leaves the map empty so no code key is sent; a code of 0 is still sent,
        // because only null is checked.
        if (null != code) {
            params.put("code", code);
        }
        return params;
    }

}
