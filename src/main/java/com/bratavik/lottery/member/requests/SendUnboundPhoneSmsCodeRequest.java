/*
 * Requests an SMS code under API code 121. It carries no fields, so nothing needs setting after
 * create().
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

public class SendUnboundPhoneSmsCodeRequest extends VoidBodyLotteryRequest
        implements ActivityCallbacks {

    public static final int API_CODE = 121;

    public static SendUnboundPhoneSmsCodeRequest create() {
        return new SendUnboundPhoneSmsCodeRequest();
    }

    private SendUnboundPhoneSmsCodeRequest() {
        super(API_CODE);
    }

    /**
     * Returns null, not an empty map, as its parameters.
     */
    @Override
    protected Object buildParams() {
        // 无参数
        return null;
    }
}
