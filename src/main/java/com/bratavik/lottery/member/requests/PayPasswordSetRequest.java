/*
 * Sets the pay password at business version 2, sharing PayPasswordParams with the modify and close
 * requests; the body is whatever toMap returns, so setParams has to be called before building or
 * toMap runs on null.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

public class PayPasswordSetRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    private static final int BUSINESS_VERSION = 2;
    public static final int API_CODE = 20511;
    private PayPasswordParams params;

    public static PayPasswordSetRequest create() {
        return new PayPasswordSetRequest();
    }

    private PayPasswordSetRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public PayPasswordSetRequest setParams(PayPasswordParams params) {
        this.params = params;
        return this;
    }

    @Override
    protected Object buildParams() {
        return params.toMap();
    }
}
