/*
 * Sends the new login password for the retrieval flow under API code 20303, encrypting it with
 * Secrecy's asymmetricEncrypt before it enters the parameter map.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class RetrieveLoginPasswordResetRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 20303;

    private String password;

    public static RetrieveLoginPasswordResetRequest create() {
        return new RetrieveLoginPasswordResetRequest();
    }

    /**
     * Protected, so subclasses and classes in this package may also construct it. Other callers go
     * through create().
     */
    protected RetrieveLoginPasswordResetRequest() {
        super(API_CODE);
    }

    public RetrieveLoginPasswordResetRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * The password is encrypted unconditionally, with no branch for an unset value, unlike
     * RegisterRequest. Whatever setPassword stored is handed to asymmetricEncrypt.
     */
    @Override
    protected Object buildParams() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("password", Secrecy.getInstance().asymmetricEncrypt(password));
        return paramsMap;
    }
}
