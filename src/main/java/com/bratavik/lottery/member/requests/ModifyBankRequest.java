/*
 * Sends a bank change whose body is the BankRequestParams object exactly as set, with no map built
 * here; buildParams returns the field directly, so the body is null if setParams was never called.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

public class ModifyBankRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {
    public static final int BUSINESS_VERSION = 2;
    public static final int API_CODE = 20711;
    private BankRequestParams params;

    private ModifyBankRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public static ModifyBankRequest create() {
        return new ModifyBankRequest();
    }

    public ModifyBankRequest setParams(BankRequestParams params) {
        this.params = params;
        return this;
    }

    @Override
    protected Object buildParams() {
        return params;
    }
}
