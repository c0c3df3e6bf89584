package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class CashExchangeRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 20801;

    public static CashExchangeRequest create() {
        return new CashExchangeRequest();
    }

    private CashExchangeRequest() {
        super(API_CODE);
    }

    private String cardNo;

    public CashExchangeRequest setCardNo(final String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    @Override protected Object buildParams() {
        Map<String, Object> map = new HashMap<>();
        // This is the only key. A card number that was never set goes out as a null cardNo value.
        map.put("cardNo", cardNo);
        return map;
    }
}
