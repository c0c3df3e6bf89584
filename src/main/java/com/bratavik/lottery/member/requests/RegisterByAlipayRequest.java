/*
 * Registers an account and records the user on success: buildParams encrypts the user name with
 * the Secrecy singleton and adds the recommender id as plain text, omitting either key when null.
 * After a successful response, setUserInfoOnSuccess hands the returned UserInfo to the
 * UserLoginManager singleton.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝快捷注册请求
 */
public class RegisterByAlipayRequest extends LotteryRequest<UserInfo> {
    public static final int API_CODE = 20121;
    private String userName;
    private String recommenderId;

    public RegisterByAlipayRequest setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public RegisterByAlipayRequest setRecommenderId(String recommenderId) {
        this.recommenderId = recommenderId;
        return this;
    }

    public static RegisterByAlipayRequest create() {
        return new RegisterByAlipayRequest();
    }

    private RegisterByAlipayRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        Map<String, String> params = new HashMap<String, String>();

        if (null != userName) {
            // Only the user name is encrypted; the recommender id goes out as is.
            params.put("userName", Secrecy.getInstance().asymmetricEncrypt(userName));
        }
        // An empty recommender id still passes this null check and is sent as an empty string.
        if (null != recommenderId) {
            params.put("recommenderId", recommenderId);
        }

        return params;
    }

    @Override
    protected void setUserInfoOnSuccess(final UserInfo userInfo) {
        UserLoginManager.getInstance().setUserInfo(userInfo);
    }
}
