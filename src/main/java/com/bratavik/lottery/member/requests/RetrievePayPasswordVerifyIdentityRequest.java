/*
 * Checks identity in the pay-password retrieval flow under API code 20302. It sends the user name,
 * phone number and verification code in one map, built exactly as in the login-password variant.
 * The setters chain after create().
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class RetrievePayPasswordVerifyIdentityRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 20302;

    /**
     * Sent under the key "userName". Likewise, _phone goes out as "phoneNumber".
     */
    private String _username;

    private String _phone;

    private String _verificationCode;

    public static RetrievePayPasswordVerifyIdentityRequest create() {
        return new RetrievePayPasswordVerifyIdentityRequest();
    }

    protected RetrievePayPasswordVerifyIdentityRequest() {
        super(API_CODE);
    }

    public RetrievePayPasswordVerifyIdentityRequest setUserName(String username) {
        _username = username;
        return this;
    }

    public RetrievePayPasswordVerifyIdentityRequest setPhone(String phone) {
        _phone = phone;
        return this;
    }

    public RetrievePayPasswordVerifyIdentityRequest setVerificationCode(
            String verificationCode) {
        _verificationCode = verificationCode;
        return this;
    }

    /**
     * Every key is put whether or not its setter ran, so missing values appear as null entries
     * rather than absent keys.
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
