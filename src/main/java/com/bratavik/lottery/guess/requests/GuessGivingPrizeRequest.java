/*
 * Builds the parameters for the giving call, API 70305, from fields set through chained setters
 * after create(). type, number and userName are put on every call even if unset. An untouched
 * request therefore sends type 0, number 0 and a null userName. The password is added only when it
 * is non-empty, and then only encrypted.
 */
package com.bratavik.lottery.guess.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 赠送奖品、竞币接口对象请求.
 * 
 */
public class GuessGivingPrizeRequest extends VoidBodyLotteryRequest {

    /**
     * 赠送接口编码.
     */
    public static final int API_CODE = 70305;

    /**
     * 1:奖品<br>
     * 2:竞币
     */
    private int type;

    /**
     * 赠送数量.
     */
    private int number;

    /**
     * 赠送对象用户名.
     */
    private String userName;

    /**
     * 支付密码.
     */
    private String payPassword;

    public static GuessGivingPrizeRequest create() {
        return new GuessGivingPrizeRequest();
    }

    private GuessGivingPrizeRequest() {
        super(API_CODE);
    }

    /**
     * 必须设置类型.
     * 
     * @param type 1:奖品<br>
     *            2:竞币
     * @return
     */
    public GuessGivingPrizeRequest setType(int type) {
        // Accepts any int. The field comment names 1 and 2, but nothing here rejects other values.
        this.type = type;
        return this;
    }

    /**
     * 赠送数量.
     * 
     * @param number
     * @return
     */
    public GuessGivingPrizeRequest setNumber(int number) {
        this.number = number;
        return this;
    }

    /**
     * 设置赠送用户.
     * 
     * @param userName
     * @return
     */
    public GuessGivingPrizeRequest setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    /**
     * 设置支付密码.
     * 
     * @param payPassword
     * @return
     */
    public GuessGivingPrizeRequest setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    /**
     * 赠送竞币.
     * 
     * @return
     */
    public GuessGivingPrizeRequest setGivingDiamond() {
        // Shortcut for setType(2). Whichever of setType and this method is called last decides the
        // sent type.
        this.type = 2;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("type", type);
        params.put("number", number);
        // Put even when null, so the key is present with a null value.
        params.put("userName", userName);
        // Both null and "" skip the key. Otherwise the value sent is Secrecy's asymmetricEncrypt
        // output, not the plain password.
        if (payPassword != null && !TextUtils.isEmpty(payPassword)) {
            params.put("payPassword", Secrecy.getInstance().asymmetricEncrypt(payPassword));
        }
        return params;
    }

}
