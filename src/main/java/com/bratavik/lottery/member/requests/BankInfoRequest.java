/*
 * Fetches bank information into a BankInfos result under API_CODE, taking no input values.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.models.BankInfos;
import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.HashMap;

public class BankInfoRequest extends LotteryRequest<BankInfos> {

    public static final int API_CODE = 20812;

    public static BankInfoRequest create() {
        return new BankInfoRequest();
    }

    public BankInfoRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        // An empty map rather than null, sized 0 because nothing is ever added to it.
        return new HashMap<String, Object>(0);
    }
}
