/*
 * Parameter builder for API 70204, built on VoidBodyLotteryRequest. Callers chain create() with
 * setPrizeId, setPayPassword and setPhoneNumber, and buildParams then turns those fields into a
 * map. prizeId is always put, and it is 0 if never set.
 */
package com.bratavik.lottery.guess.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买奖品请求对象.
 * 
 */
public class GuessBuyPrizeRequest extends VoidBodyLotteryRequest {

    /**
     * 接口编码.
     */
    public static final int API_CODE = 70204;

    /**
     * 奖品id.
     */
    private int prizeId;

    /**
     * 支付密码.
     */
    private String payPassword;

    /**
     * 电话号码.
     */
    private String phoneNumber;

    private GuessBuyPrizeRequest() {
        super(API_CODE);
    }

    public static GuessBuyPrizeRequest create() {
        return new GuessBuyPrizeRequest();
    }

    public GuessBuyPrizeRequest setPrizeId(int prizeId) {
        this.prizeId = prizeId;
        return this;
    }

    public GuessBuyPrizeRequest setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    public GuessBuyPrizeRequest setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("prizeId", prizeId);
        // TextUtils.isEmpty is true for both null and "", so either leaves the key out. A
        // non-empty password is put only in the form returned by Secrecy's asymmetricEncrypt.
        if (!TextUtils.isEmpty(payPassword)) {
            params.put("payPassword", Secrecy.getInstance().asymmetricEncrypt(payPassword));
        }

        // The phone number goes in unencrypted, and only when it is non-empty.
        if (!TextUtils.isEmpty(phoneNumber)) {
            params.put("phoneNumber", phoneNumber);
        }
        return params;
    }
}
