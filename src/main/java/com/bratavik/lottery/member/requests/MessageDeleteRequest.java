/*
 * Deletes one message by id: the id set through the chainable setter goes into a single-entry map
 * returned by buildParams, and the request is sent under API_CODE with VERSION 2.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class MessageDeleteRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {
    public static final int API_CODE = 90302;
    public static final int VERSION = 2;
    /**
     * Boxed Integer, so if setId is never called the map holds id mapped to null instead of
     * leaving the key out.
     */
    private Integer id;

    public static MessageDeleteRequest create() {
        return new MessageDeleteRequest();
    }

    private MessageDeleteRequest() {
        super(API_CODE, VERSION);
    }

    public MessageDeleteRequest setId(Integer id) {
        this.id = id;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> param = new HashMap<String, Object>(1);
        param.put("id", id);
        return param;
    }


}
