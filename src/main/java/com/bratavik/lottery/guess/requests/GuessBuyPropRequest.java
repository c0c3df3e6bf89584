/*
 * Parameter builder for API 70203, built on VoidBodyLotteryRequest. create() plus the chained
 * setPropId and setPayPassword fill the fields, and buildParams copies them into a map. propId is
 * always put and defaults to 0 when it was never set.
 */
package com.bratavik.lottery.guess.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买道具请求对象.
 * 
 */
public class GuessBuyPropRequest extends VoidBodyLotteryRequest {

    /**
     * 接口编码.
     */
    public static final int API_CODE = 70203;

    /**
     * 道具id.
     */
    private int propId;

    /**
     * 支付密码.
     */
    private String payPassword;

    /**
     * 创建实例.
     * 
     * @return
     */
    public static GuessBuyPropRequest create() {
        return new GuessBuyPropRequest();
    }

    private GuessBuyPropRequest() {
        super(API_CODE);
    }

    /**
     * 设置道具id
     * 
     * @param propId
     * @return
     */
    public GuessBuyPropRequest setPropId(int propId) {
        this.propId = propId;
        return this;
    }

    /**
     * 设置支付密码.
     * 
     * @param payPassword
     * @return
     */
    public GuessBuyPropRequest setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("propId", propId);
        // A null or empty password leaves the key out entirely. Otherwise only the
        // asymmetricEncrypt result from Secrecy is put, never the plain text.
        if (!TextUtils.isEmpty(payPassword)) {
            params.put("payPassword", Secrecy.getInstance().asymmetricEncrypt(payPassword));
        }

        return params;
    }

}
