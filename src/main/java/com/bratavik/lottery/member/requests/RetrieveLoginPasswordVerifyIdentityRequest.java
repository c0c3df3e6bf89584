/*
 * Checks identity in the login-password retrieval flow under API code 20302. It sends the user
 * name, phone number and verification code together in one map. Each setter returns this, so the
 * three values can be chained after create().
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class RetrieveLoginPasswordVerifyIdentityRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 20302;

    /**
     * The underscore-prefixed fields go out under different keys: _username as "userName", _phone
     * as "phoneNumber", _verificationCode as "verificationCode".
     */
    private String _username;

    private String _phone;

    private String _verificationCode;

    public static RetrieveLoginPasswordVerifyIdentityRequest create() {
        return new RetrieveLoginPasswordVerifyIdentityRequest();
    }

    protected RetrieveLoginPasswordVerifyIdentityRequest() {
        super(API_CODE);
    }

    public RetrieveLoginPasswordVerifyIdentityRequest setUserName(String username) {
        _username = username;
        return this;
    }

    public RetrieveLoginPasswordVerifyIdentityRequest setPhone(String phone) {
        _phone = phone;
        return this;
    }

    public RetrieveLoginPasswordVerifyIdentityRequest setVerificationCode(
            String verificationCode) {
        _verificationCode = verificationCode;
        return this;
    }

    /**
     * All three keys are always put, even for fields never set, so unset values travel as null
     * entries. HashMap accepts null values, so building the map does not throw.
     */
    @Override
    protected Object buildParams() {
        final Map<String, String> params = new HashMap<>(3);
        params.put("userName", _username);
        params.put("phoneNumber", _phone);
        params.put("verificationCode", _verificationCode);
        return params;
    }
}
