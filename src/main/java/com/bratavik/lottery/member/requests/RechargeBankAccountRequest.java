/*
 * Fetches recharge bank accounts for one pay type: the int set through setPayType is the only body
 * field, and the response is read as an ArrayWrapper of RechargeBankAccount.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.member.models.RechargeBankAccount;

import java.util.HashMap;
import java.util.Map;

public class RechargeBankAccountRequest
        extends LotteryRequest<ArrayWrapper<RechargeBankAccount>> {
    public static final int API_CODE = 20811;

    /**
     * Defaults to 0 when setPayType is never called, and that 0 is sent, since an int has no unset
     * state.
     */
    private int _payType;

    public static RechargeBankAccountRequest create() {
        return new RechargeBankAccountRequest();
    }

    private RechargeBankAccountRequest() {
        super(API_CODE);
    }

    public RechargeBankAccountRequest setPayType(final int payType) {
        _payType = payType;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map<String, Integer> params = new HashMap<String, Integer>(1);
        params.put("payType", _payType);
        return params;
    }
}
