/*
 * Submits real-name information in one request under API_CODE. The real name, id number, phone
 * number and verification code each have a chained setter, and buildParams copies all four into
 * the map. It covers the fields that BindingIdentityCardRequest and BindingPhoneRequest send
 * separately. Unlike the former, it puts realName even when null. Setters may be called in any
 * order or repeated, and the last value stored wins.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定实名信息请求
 */
public class BindingUserInfoRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 20691;

    public static BindingUserInfoRequest create() {
        return new BindingUserInfoRequest();
    }

    private BindingUserInfoRequest() {
        super(API_CODE);
    }

    private String realName;
    private String idNumber;
    /**
     * Filled by setPhoneNumber, whose parameter has no underscore, and sent under the key
     * phoneNumber.
     */
    private String _phoneNumber;
    private String verificationCode;

    /**
     * 设置用户的真实姓名
     *
     * @param realName 真实姓名
     * @return this
     */
    public BindingUserInfoRequest setRealName(final String realName) {
        this.realName = realName;
        return this;
    }

    /**
     * 设置用户的身份证号码
     *
     * @param idNumber 身份证号码
     * @return this
     */
    public BindingUserInfoRequest setIdNumber(final String idNumber) {
        this.idNumber = idNumber;
        return this;
    }

    /**
     * 设置手机号
     *
     * @param phoneNumber 手机号
     * @return this
     */
    public BindingUserInfoRequest setPhoneNumber(final String phoneNumber) {
        this._phoneNumber = phoneNumber;
        return this;
    }

    /**
     * 设置验证码
     *
     * @param verificationCode 验证码
     * @return this
     */
    public BindingUserInfoRequest setVerificationCode(final String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }

    @Override
    protected Object buildParams() {
        // Every key is put whatever its field holds, so the map carries a null value for each
        // field left unset.
        final Map<String, Object> params = new HashMap<>();
        params.put("realName", realName);
        params.put("idNumber", idNumber);
        params.put("phoneNumber", _phoneNumber);
        params.put("verificationCode", verificationCode);
        return params;
    }

}
