/*
 * Alipay login request for API code 20211. The caller sets an auth code and user ID through
 * chained setters, both values are encrypted into the params, and the returned UserInfo is passed
 * to UserLoginManager.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class LoginByAlipayRequest extends LotteryRequest<UserInfo> {

    public static final int API_CODE = 20211;

    public static LoginByAlipayRequest create() {
        return new LoginByAlipayRequest();
    }

    private LoginByAlipayRequest() {
        super(API_CODE);
    }

    private String authCode;
    private String userId;

    public LoginByAlipayRequest setAuthCode(String authCode) {
        this.authCode = authCode;
        return this;
    }

    public LoginByAlipayRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    protected Object buildParams() {
        // Both values are encrypted each time the params are built, so the setters must be called
        // before sending.
        Map<String, Object> p = new HashMap<>(2);
        p.put("authCode", Secrecy.getInstance().asymmetricEncrypt(authCode));
        p.put("userId", Secrecy.getInstance().asymmetricEncrypt(userId));
        return p;
    }

    @Override
    protected void setUserInfoOnSuccess(UserInfo userInfo) {
        UserLoginManager.getInstance().setUserInfo(userInfo);
    }
}
