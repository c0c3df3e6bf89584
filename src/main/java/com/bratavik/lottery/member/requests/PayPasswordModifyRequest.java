/*
 * Changes the pay password at business version 2, using the shared PayPasswordParams holder whose
 * toMap gives the body with keys oldPassword, password and status. setParams must be called before
 * building, since toMap is invoked on the field with no null check.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

public class PayPasswordModifyRequest extends VoidBodyLotteryRequest
        implements ActivityCallbacks {
    public static final int API_CODE = 20513;
    private static final int BUSINESS_VERSION = 2;
    private PayPasswordParams params;

    public static PayPasswordModifyRequest create() {
        return new PayPasswordModifyRequest();
    }

    private PayPasswordModifyRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public PayPasswordModifyRequest setParams(PayPasswordParams params) {
        this.params = params;
        return this;
    }

    @Override
    protected Object buildParams() {
        return params.toMap();
    }
}
