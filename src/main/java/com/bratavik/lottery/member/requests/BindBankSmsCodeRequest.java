/*
 * Asks for an SMS verification code under API_CODE 125. The request sends the phone and the isAdd
 * flag, which the method comment ties to adding a bank card.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class BindBankSmsCodeRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 125;

    public static BindBankSmsCodeRequest create() {
        return new BindBankSmsCodeRequest();
    }

    private BindBankSmsCodeRequest() {
        super(API_CODE);

    }

    private String phone;

    /**
     * Defaults to false. Both keys are always put, so a phone never set goes out as a null value.
     */
    private boolean isAdd;

    public BindBankSmsCodeRequest setPhone(final String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * 用于验证码业务标识。true表示添加银行卡。
     *
     * @param isAdd 标识
     * @return this
     */
    public BindBankSmsCodeRequest setAdd(final boolean isAdd) {
        this.isAdd = isAdd;
        return this;
    }

    @Override protected Object buildParams() {
        // Sized 2 for exactly the two entries put below.
        final Map<String, Object> params = new HashMap<>(2);
        params.put("phone", phone);
        params.put("isAdd", isAdd);
        return params;
    }
}
