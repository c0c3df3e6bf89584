/*
 * Checks a user name in password retrieval under API code 143. One boolean flag selects the "type"
 * value that distinguishes the login password from the pay password.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class RetrievePasswordVerifyUserNameRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 143;

    /**
     * Value sent for "type" when isPayPwd is false.
     */
    public static final String REQUEST_TYPE_LOGIN_PASSWORD = "1";

    /**
     * Value sent for "type" when isPayPwd is true.
     */
    public static final String REQUEST_TYPE_PAY_PASSWORD = "2";

    /**
     * Defaults to false, so a request built without setPayPwd sends the login-password type.
     */
    private boolean isPayPwd;

    private String userName;

    public static RetrievePasswordVerifyUserNameRequest create() {
        return new RetrievePasswordVerifyUserNameRequest();
    }

    protected RetrievePasswordVerifyUserNameRequest() {
        super(API_CODE);
    }

    public boolean isPayPwd() {
        return isPayPwd;
    }

    public RetrievePasswordVerifyUserNameRequest setPayPwd(boolean isPayPwd) {
        this.isPayPwd = isPayPwd;
        return this;
    }

    public RetrievePasswordVerifyUserNameRequest setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map<String, String> paramsMap = new HashMap<>();
        // For example, setPayPwd(true) yields type "2", while leaving the flag alone yields "1".
        // The userName key is put even when the field is null.
        paramsMap.put("type", isPayPwd ? REQUEST_TYPE_PAY_PASSWORD : REQUEST_TYPE_LOGIN_PASSWORD);
        paramsMap.put("userName", userName);
        return paramsMap;
    }
}
