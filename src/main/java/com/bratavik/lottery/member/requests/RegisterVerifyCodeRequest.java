/*
 * Requests a registration verification code under API code 20111 for the phone number given
 * through setPhoneNumber.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class RegisterVerifyCodeRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 20111;

    private String phoneNumber;

    public static RegisterVerifyCodeRequest create() {
        return new RegisterVerifyCodeRequest();
    }

    private RegisterVerifyCodeRequest() {
        super(API_CODE);
    }

    public RegisterVerifyCodeRequest setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    /**
     * Capacity 2 leaves room for the single entry. If no phone number was set, the map goes out
     * empty rather than holding a null value.
     */
    @Override
    protected Object buildParams() {
        Map<String, String> paramMap = new HashMap<>(2);
        if (phoneNumber != null) {
            paramMap.put("phoneNumber", phoneNumber);
        }
        return paramMap;
    }

}
