/*
 * Builds the request for one account detail record, sent under API_CODE with a single detailId
 * parameter. Callers get an instance from create() and set the id with the chained setter before
 * buildParams is asked for the body.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.member.models.AccountDetails;

import java.util.HashMap;
import java.util.Map;

public class AccountDetailsRequest extends LotteryRequest<AccountDetails> implements ActivityCallbacks {

    public static final int API_CODE = 21311;
    /**
     * Defaults to 0 and buildParams sends it unchecked, so an unset id goes out as 0.
     */
    private int detailId;

    public static AccountDetailsRequest create() {
        return new AccountDetailsRequest();
    }

    private AccountDetailsRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>();
        params.put("detailId", detailId);
        return params;
    }

    public AccountDetailsRequest setDetailId(final int detailId) {
        this.detailId = detailId;
        return this;
    }
}
