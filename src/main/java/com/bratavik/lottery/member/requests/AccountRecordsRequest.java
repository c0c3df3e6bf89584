/*
 * Paged query for account records, sent under API_CODE at business version 2 through the
 * BasePagingQueryLotteryRequest constructor, and it declares no parameters of its own.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.BasePagingQueryLotteryRequest;
import com.bratavik.lottery.member.models.AccountRecords;

public class AccountRecordsRequest extends BasePagingQueryLotteryRequest<AccountRecords, AccountRecordsRequest> implements ActivityCallbacks {

    public static final int API_CODE = 21301;
    /**
     * Passed to the base constructor with API_CODE; classes without a version, such as
     * ChaseRecordsRequest, call the one-argument constructor instead.
     */
    private static final int VERSION = 2;

    public static AccountRecordsRequest create() {
        return new AccountRecordsRequest();
    }

    private AccountRecordsRequest() {
        super(API_CODE, VERSION);
    }

}
