/*
 * Closes the pay password using a PayPasswordParams holder whose setters have already encrypted
 * the passwords; setParams must come first, because buildParams calls toMap on the field directly
 * and a null holder throws NullPointerException.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

public class PayPasswordCloseRequest extends VoidBodyLotteryRequest
        implements ActivityCallbacks {

    public static final int API_CODE = 20512;
    private PayPasswordParams params;

    public static PayPasswordCloseRequest create() {
        return new PayPasswordCloseRequest();
    }

    private PayPasswordCloseRequest() {
        super(API_CODE);
    }

    public PayPasswordCloseRequest setParams(PayPasswordParams params) {
        this.params = params;
        return this;
    }

    @Override
    protected Object buildParams() {
        return params.toMap();
    }
}
