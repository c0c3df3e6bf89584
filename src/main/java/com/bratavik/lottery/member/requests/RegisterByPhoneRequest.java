/*
 * Registers by phone number at business version 4: chainable setters collect phone number,
 * verification code, user name, password and recommender id, and buildParams puts each into the
 * map only when it is not null. Three of the values are encrypted before sending. After a
 * successful response, the UserInfo inside the returned RegisterInfo is stored through
 * UserLoginManager.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.member.models.RegisterInfo;

import java.util.HashMap;
import java.util.Map;

public class RegisterByPhoneRequest extends LotteryRequest<RegisterInfo> {

    public static final int API_CODE = 20112;

    private static final int VERSION = 4;

    private String _identifyingCode;

    private String _phoneNumber;

    private String _password;

    private String _userName;

    private String recommenderId;

    private RegisterByPhoneRequest() {
        super(API_CODE, VERSION);
    }

    public static RegisterByPhoneRequest create() {
        return new RegisterByPhoneRequest();
    }

    public RegisterByPhoneRequest setPhoneNumber(String phoneNumber) {
        _phoneNumber = phoneNumber;
        return this;
    }

    public RegisterByPhoneRequest setIdentifyingCode(String identifyingCode) {
        _identifyingCode = identifyingCode;
        return this;
    }

    public RegisterByPhoneRequest setUserName(String userName) {
        _userName = userName;
        return this;
    }

    public RegisterByPhoneRequest setPassword(String password) {
        _password = password;
        return this;
    }

    public RegisterByPhoneRequest setRecommenderId(String recommenderId) {
        this.recommenderId = recommenderId;
        return this;
    }

    @Override
    protected Object buildParams() {
        // Phone number, password and user name are encrypted with the Secrecy singleton, while the
        // verification code and recommender id go as plain text; any null value leaves its key out
        // entirely.
        Map<String, String> map = new HashMap<String, String>();
        if (null != _phoneNumber) {
            map.put("phoneNumber", Secrecy.getInstance().asymmetricEncrypt(_phoneNumber));
        }
        if (null != _password) {
            map.put("password", Secrecy.getInstance().asymmetricEncrypt(_password));
        }
        if (null != _identifyingCode) {
            // The field is named identifyingCode, but the key sent is verificationCode.
            map.put("verificationCode", _identifyingCode);
        }
        if (null != _userName) {
            map.put("userName", Secrecy.getInstance().asymmetricEncrypt(_userName));
        }
        if (null != recommenderId) {
            map.put("recommenderId", recommenderId);
        }

        return map;
    }

    @Override
    protected void setUserInfoOnSuccess(final RegisterInfo result) {
        // A null result passes null on to the login manager instead of calling getUserInfo on it,
        // which would throw a NullPointerException.
        UserLoginManager.getInstance().setUserInfo((null != result) ? result.getUserInfo() : null);
    }
}
