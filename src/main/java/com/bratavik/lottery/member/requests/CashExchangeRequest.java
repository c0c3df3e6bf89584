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

    /**
     * Whatever is set here is sent under the key "cardNo", not "content".
     */
    private String content;

    public CashExchangeRequest setContent(final String content) {
        this.content = content;
        return this;
    }

    @Override protected Object buildParams() {
        Map<String, Object> map = new HashMap<>();
        // This is the only key. A content that was never set goes out as a null cardNo value.
        map.put("cardNo", content);
        return map;
    }
}
