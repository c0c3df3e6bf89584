/*
 * Binds a phone number by sending phoneNumber and verificationCode under API_CODE. Both are set
 * through chained setters after create(), and both keys are always in the body.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class BindingPhoneRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 20612;

    public static BindingPhoneRequest create() {
        return new BindingPhoneRequest();
    }

    private BindingPhoneRequest() {
        super(API_CODE);
    }

    /**
     * Stored under the underscore name but sent under the key phoneNumber; only the string in
     * buildParams decides the key, not the field name.
     */
    private String _phoneNumber;
    private String verificationCode;

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>(1);
        params.put("phoneNumber", _phoneNumber);
        // No null check here, so an unset code becomes a null value in the map.
        params.put("verificationCode", verificationCode);
        return params;
    }

    /**
     * 设置手机号
     *
     * @param _phoneNumber 手机号
     * @return this
     */
    public BindingPhoneRequest setPhoneNumber(final String _phoneNumber) {
        this._phoneNumber = _phoneNumber;
        return this;
    }

    public BindingPhoneRequest setVerificationCode(final String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }
}
