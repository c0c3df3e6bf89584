/*
 * Builds the phone-card recharge call. create() makes a request with API_CODE, the fluent setters
 * fill in the card type, amount, number and password, and buildParams turns them into a map under
 * the keys money, cardType, cardNumber and cardPassword.
 */
package com.bratavik.lottery.pay.phonecard.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机卡充值
 */
public class RechargeByPhoneCardRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {
    public static final int API_CODE = 20851;

    /** 中国移动卡 */
    public static final int CARD_TYPE_CM = 1;
    /** 中国联通卡 */
    public static final int CARD_TYPE_CU = 2;
    /** 中国电信卡 */
    public static final int CARD_TYPE_CT = 3;

    /**
     * cardType and money stay 0 until their setters are called; the CARD_TYPE constants run from 1
     * to 3, so a 0 here means no type was ever set.
     */
    private int cardType = 0;
    private int money = 0;
    private String cardNumber;
    private String cardPassword;

    /**
     * Any code can be passed here, but create() always uses API_CODE.
     */
    public RechargeByPhoneCardRequest(int code) {
        super(code);
    }

    public static RechargeByPhoneCardRequest create() {
        return new RechargeByPhoneCardRequest(API_CODE);
    }

    @Override
    protected Object buildParams() {
        // Card number and password go into the map as null if their setters were never called.
        Map<String, Object> params = new HashMap<String, Object>(4);
        params.put("money", money);
        params.put("cardType", cardType);
        params.put("cardNumber", cardNumber);
        params.put("cardPassword", cardPassword);
        return params;
    }

    public RechargeByPhoneCardRequest setCardType(int cardType) {
        this.cardType = cardType;
        return this;
    }

    public RechargeByPhoneCardRequest setMoney(int money) {
        this.money = money;
        return this;
    }

    public RechargeByPhoneCardRequest setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        return this;
    }

    public RechargeByPhoneCardRequest setCardPassword(String cardPassword) {
        this.cardPassword = cardPassword;
        return this;
    }
}
