/*
 * Builds the registration call under API code 20101, version 4. Callers chain create() with the
 * setters, and buildParams turns the collected fields into a string map. On success,
 * setUserInfoOnSuccess hands the returned user info to the UserLoginManager singleton. The user
 * name and password pass through Secrecy's asymmetricEncrypt before they go into the map, while
 * the recommender id is sent as entered.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.member.models.RegisterInfo;

import java.util.HashMap;
import java.util.Map;

public class RegisterRequest extends LotteryRequest<RegisterInfo> {

    public static final int API_CODE = 20101;

    private static final int VERSION = 4;

    private String userName;

    private String password;

    private String recommenderId;

    /**
     * Private, so instances come only from create().
     */
    private RegisterRequest() {
        super(API_CODE, VERSION);
    }

    public static RegisterRequest create() {
        return new RegisterRequest();
    }

    public RegisterRequest setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public RegisterRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterRequest setRecommenderId(String recommenderId) {
        this.recommenderId = recommenderId;
        return this;
    }

    /**
     * Fields left null are omitted rather than put as null values. For example, with only userName
     * and password set, the map holds two encrypted entries and no "recommenderId" key.
     */
    @Override
    protected Object buildParams() {
        Map<String, String> paramsMap = new HashMap<>();
        if (userName != null) {
            paramsMap.put("userName", Secrecy.getInstance().asymmetricEncrypt(userName));
        }
        if (password != null) {
            paramsMap.put("password", Secrecy.getInstance().asymmetricEncrypt(password));
        }
        if (recommenderId != null) {
            paramsMap.put("recommenderId", recommenderId);
        }
        return paramsMap;
    }

    /**
     * A null response passes null on to setUserInfo instead of calling getUserInfo, so the stored
     * user info is replaced with null.
     */
    @Override
    protected void setUserInfoOnSuccess(RegisterInfo registerInfo) {
        UserLoginManager.getInstance().setUserInfo(registerInfo != null
                ? registerInfo.getUserInfo() : null);
    }
}
