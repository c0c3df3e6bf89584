/*
 * Looks up a user name from real name, phone and SMS code under API code 20401. Unlike the
 * void-body requests, it extends LotteryRequest typed with String, the type argument that
 * RegisterRequest shows is used for the success result.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class RetrieveUsernameRequest extends LotteryRequest<String> {

    public static final int API_CODE = 20401;

    private String realName;

    private String phone;

    /**
     * Set through setIdentifyingCode but sent under the key "verificationCode".
     */
    private String identifyingCode;

    public static RetrieveUsernameRequest create() {
        return new RetrieveUsernameRequest();
    }

    protected RetrieveUsernameRequest() {
        super(API_CODE);
    }

    public RetrieveUsernameRequest setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public RetrieveUsernameRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public RetrieveUsernameRequest setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
        return this;
    }

    /**
     * Keys are put unconditionally, so unset fields become null values. The phone goes out under
     * "phone" here, not "phoneNumber".
     */
    @Override
    protected Object buildParams() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("realName", realName);
        paramsMap.put("phone", phone);
        paramsMap.put("verificationCode", identifyingCode);
        return paramsMap;
    }
}
