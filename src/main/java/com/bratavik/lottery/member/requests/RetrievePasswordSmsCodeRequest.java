/*
 * Asks for an SMS code in the password retrieval flow under API code 20391, identified by user
 * name and phone number.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class RetrievePasswordSmsCodeRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 20391;

    private String _username;

    private String _phone;

    public static RetrievePasswordSmsCodeRequest create() {
        return new RetrievePasswordSmsCodeRequest();
    }

    protected RetrievePasswordSmsCodeRequest() {
        super(API_CODE);
    }

    public RetrievePasswordSmsCodeRequest setUserName(String username) {
        _username = username;
        return this;
    }

    public RetrievePasswordSmsCodeRequest setPhone(String phone) {
        _phone = phone;
        return this;
    }

    /**
     * Both keys are put unconditionally, so an unset field becomes a null value rather than a
     * missing key. Capacity 2 matches the two entries.
     */
    @Override
    protected Object buildParams() {
        final Map<String, String> params = new HashMap<>(2);
        params.put("userName", _username);
        params.put("phoneNumber", _phone);
        return params;
    }
}
