/*
 * Requests an SMS code in the user name retrieval flow under API code 20491, identified by real
 * name and phone number.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class RetrieveUsernameSmsCodeRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 20491;

    private String _realName;

    private String _phone;

    public static RetrieveUsernameSmsCodeRequest create() {
        return new RetrieveUsernameSmsCodeRequest();
    }

    protected RetrieveUsernameSmsCodeRequest() {
        super(API_CODE);
    }

    public RetrieveUsernameSmsCodeRequest setRealName(String realName) {
        _realName = realName;
        return this;
    }

    public RetrieveUsernameSmsCodeRequest setPhone(String phone) {
        _phone = phone;
        return this;
    }

    /**
     * Both keys are always put, with null for unset fields. The phone goes out as "phoneNumber",
     * whereas RetrieveUsernameRequest sends it as "phone".
     */
    @Override
    protected Object buildParams() {
        final Map<String, String> params = new HashMap<>(2);
        params.put("realName", _realName);
        params.put("phoneNumber", _phone);
        return params;
    }
}
