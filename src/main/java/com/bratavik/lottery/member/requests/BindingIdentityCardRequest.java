/*
 * Binds an identity card by sending idNumber under API_CODE, plus realName when it has been set.
 * Callers chain setRealName and setIdNumber after create().
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class BindingIdentityCardRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 20601;

    public static BindingIdentityCardRequest create() {
        return new BindingIdentityCardRequest();
    }

    private BindingIdentityCardRequest() {
        super(API_CODE);
    }

    private String realName;
    private String idNumber;

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>();
        // realName is optional and its key is left out when null. idNumber is put unconditionally,
        // so leaving it unset yields an explicit null entry.
        if (realName != null) {
            params.put("realName", realName);
        }
        params.put("idNumber", idNumber);
        return params;
    }

    public BindingIdentityCardRequest setRealName(final String realName) {
        this.realName = realName;
        return this;
    }

    public BindingIdentityCardRequest setIdNumber(final String idNumber) {
        this.idNumber = idNumber;
        return this;
    }
}
