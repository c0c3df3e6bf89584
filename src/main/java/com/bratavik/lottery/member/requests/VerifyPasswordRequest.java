/*
 * Checks a password under API code 20514, putting it through Secrecy's asymmetricEncrypt before it
 * enters the parameter map.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class VerifyPasswordRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 20514;

    private String password;

    private VerifyPasswordRequest() {
        super(API_CODE);
    }

    public static VerifyPasswordRequest create() {
        return new VerifyPasswordRequest();
    }

    public VerifyPasswordRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * Encryption runs with no branch for an unset value, so the password reaches asymmetricEncrypt
     * as set, including when setPassword was never called.
     */
    @Override
    protected Object buildParams() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("password", Secrecy.getInstance().asymmetricEncrypt(password));
        return paramsMap;
    }

}
