/*
 * Changes the bound phone number: three string fields filled by chainable setters are copied into
 * a map by buildParams, which becomes the body under API_CODE. Nothing is encrypted here, unlike
 * the registration requests.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class ModifyBindingPhoneRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {
    public static final int API_CODE = 20631;

    private String oldVerificationCode;
    private String phoneNumber;
    private String verificationCode;

    public static ModifyBindingPhoneRequest create() {
        return new ModifyBindingPhoneRequest();
    }

    private ModifyBindingPhoneRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        // Every key is put even when its field is null, so unset values appear with null values
        // instead of being omitted; the map key names match the field names one for one.
        Map<String, String> params = new HashMap<String, String>(3);
        params.put("oldVerificationCode", oldVerificationCode);
        params.put("phoneNumber", phoneNumber);
        params.put("verificationCode", verificationCode);
        return params;
    }

    public ModifyBindingPhoneRequest setOldVerificationCode(String oldVerificationCode) {
        this.oldVerificationCode = oldVerificationCode;
        return this;
    }

    public ModifyBindingPhoneRequest setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public ModifyBindingPhoneRequest setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }
}
