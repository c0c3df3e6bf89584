/*
 * Sends a card id and an operation type under API code 20721, collected through chained setters
 * after create().
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class SetupBankRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 20721;

    /**
     * Boxed Integer fields start as null, unlike int, so an unset value travels as a null entry
     * instead of 0.
     */
    private Integer cardId;

    private Integer operateType;

    public static SetupBankRequest create() {
        return new SetupBankRequest();
    }

    private SetupBankRequest() {
        super(API_CODE);
    }

    public SetupBankRequest setCardId(Integer cardId) {
        this.cardId = cardId;
        return this;
    }

    public SetupBankRequest setOperateType(Integer operateType) {
        this.operateType = operateType;
        return this;
    }

    /**
     * Both keys are put every time. For example, with only setCardId(7) called, the map is
     * {cardId=7, operateType=null}.
     */
    @Override
    protected Object buildParams() {
        Map<String, Integer> paramsMap = new HashMap<>();
        paramsMap.put("cardId", cardId);
        paramsMap.put("operateType", operateType);
        return paramsMap;
    }
}
