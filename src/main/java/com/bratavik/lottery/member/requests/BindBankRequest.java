/*
 * Bank card binding request sent under API_CODE at BUSINESS_VERSION 2. Its body is a
 * BankRequestParams object supplied by the caller and returned as is, not a map built here.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

public class BindBankRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 20701;

    public static final int BUSINESS_VERSION = 2;

    /**
     * Returned directly by buildParams, so it stays null, and the body is null, until setParams is
     * called.
     */
    private BankRequestParams params;

    private BindBankRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public static BindBankRequest create() {
        return new BindBankRequest();
    }

    public BindBankRequest setParams(BankRequestParams params) {
        this.params = params;
        return this;
    }

    @Override
    protected Object buildParams() {
        return params;
    }

}
