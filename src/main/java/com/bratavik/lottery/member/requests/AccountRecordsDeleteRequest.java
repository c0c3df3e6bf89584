/*
 * Sends the account record deletion call under API_CODE with no parameters of its own; create() is
 * the only way to get an instance.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

/**
 * 删除账户相关纪录
 */
public class AccountRecordsDeleteRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 21321;

    public static AccountRecordsDeleteRequest create() {
        return new AccountRecordsDeleteRequest();
    }

    private AccountRecordsDeleteRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        // Returns null rather than an empty map, unlike BankInfoRequest, which returns an empty
        // HashMap.
        return null;
    }


}
