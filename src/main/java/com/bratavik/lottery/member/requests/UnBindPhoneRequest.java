/*
 * Sends the phone-unbinding call under API code 20621. It has no fields, so create() alone is
 * enough.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

public class UnBindPhoneRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 20621;

    public static UnBindPhoneRequest create() {
        return new UnBindPhoneRequest();
    }

    private UnBindPhoneRequest() {
        super(API_CODE);
    }

    /**
     * Returns null as the parameter set.
     */
    @Override
    protected Object buildParams() {
        // 不需要设置额外的参数
        return null;
    }

}
