/*
 * Requests an SMS code for an operateType under API_CODE. operateType is sent in every case, while
 * phone joins the map only once it has been set.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class BindingBankSmsCodeRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 20731;

    public static BindingBankSmsCodeRequest create() {
        return new BindingBankSmsCodeRequest();
    }

    private BindingBankSmsCodeRequest() {
        super(API_CODE);
    }

    /**
     * Defaults to 0 when setOperateType is not called, and that 0 is still sent.
     */
    private int operateType;
    private String phone;

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>();
        params.put("operateType", operateType);
        // A null phone leaves the key out entirely instead of sending a null value; an empty
        // string is still put.
        if (phone != null) {
            params.put("phone", phone);
        }
        return params;
    }

    public BindingBankSmsCodeRequest setOperateType(final int operateType) {
        this.operateType = operateType;
        return this;
    }

    public BindingBankSmsCodeRequest setPhone(final String phone) {
        this.phone = phone;
        return this;
    }

}
