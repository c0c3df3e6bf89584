/*
 * Sends an integer type together with a string content under API code 21611, both collected
 * through chained setters.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class SetUserInfoRequest extends VoidBodyLotteryRequest {
    public static final int API_CODE = 21611;
    private String content;
    /**
     * Primitive int, so it is 0 if setType is never called.
     */
    private int type;

    private SetUserInfoRequest() {
        super(API_CODE);
    }

    public static SetUserInfoRequest create() {
        return new SetUserInfoRequest();
    }

    public SetUserInfoRequest setContent(String content) {
        this.content = content;
        return this;
    }

    public SetUserInfoRequest setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * The map holds Object values, so the int type is autoboxed to Integer next to the String
     * content. Both keys are always present.
     */
    @Override
    protected Object buildParams() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        paramsMap.put("content", content);
        return paramsMap;
    }
}
