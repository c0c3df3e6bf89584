/*
 * Requests an SMS code for binding a phone number under API code 20611. The class is also typed as
 * ActivityCallbacks without declaring any methods of its own.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class SendBindPhoneSmsCodeRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 20611;

    private String _phoneNumber;

    public static SendBindPhoneSmsCodeRequest create() {
        return new SendBindPhoneSmsCodeRequest();
    }

    /**
     * Private, so instances come only from create().
     */
    private SendBindPhoneSmsCodeRequest() {
        super(API_CODE);
    }

    public SendBindPhoneSmsCodeRequest setPhoneNumber(String phoneNumber) {
        _phoneNumber = phoneNumber;
        return this;
    }

    /**
     * Capacity 1 fits the single entry. An unset number is still put, as a null value.
     */
    @Override
    protected Object buildParams() {
        final Map<String, String> paramsMap = new HashMap<>(1);
        paramsMap.put("phoneNumber", _phoneNumber);
        return paramsMap;
    }
}
