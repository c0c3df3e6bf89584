/*
 * Submits a withdrawal under API_CODE. After create(), callers set the card id, amount, real name,
 * passwords, verification code and optional isClean flag through chained setters. buildParams then
 * builds the map, encrypting both passwords with Secrecy's asymmetricEncrypt and dropping optional
 * entries that are empty.
 */
package com.bratavik.lottery.member.requests;

import android.text.TextUtils;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class DrawingRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 20901;

    private DrawingRequest() {
        super(API_CODE);
    }

    public static DrawingRequest create() {
        return new DrawingRequest();
    }

    /**
     * Primitive, so an unset card id is sent as 0.
     */
    private int bankcardId;
    private String money;
    private String realName;
    private String loginPassword;
    private String payPassword;
    private String verificationCode;
    /**
     * Boxed Boolean so that null can mean not set; only a true value ever reaches the body.
     */
    private Boolean isClean;

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>(6);
        // bankcardId and realName are always put, realName even when null or empty, unlike the
        // fields checked below.
        params.put("bankcardId", bankcardId);
        params.put("realName", realName);
        // TextUtils.isEmpty treats null and "" alike, so an amount of "" is omitted rather than
        // sent as an empty string.
        if (!TextUtils.isEmpty(money)) {
            params.put("money", money);
        }
        if (!TextUtils.isEmpty(loginPassword)) {
            // Each password is put only after encryption, and an empty one is left out, so the
            // body may hold either password, both or neither.
            params.put("loginPassword", Secrecy.getInstance().asymmetricEncrypt(loginPassword));
        }
        if (!TextUtils.isEmpty(payPassword)) {
            params.put("payPassword", Secrecy.getInstance().asymmetricEncrypt(payPassword));
        }
        if (!TextUtils.isEmpty(verificationCode)) {
            params.put("verificationCode", verificationCode);
        }
        // The null check must come first because unboxing a null Boolean throws. A false value is
        // skipped as well, so setClean(null) and setClean(false) both leave the key out, and only
        // setClean(true) adds it.
        if (isClean != null && isClean) {
            params.put("isClean", isClean);
        }
        return params;
    }

    public DrawingRequest setBankcardId(final int bankcardId) {
        this.bankcardId = bankcardId;
        return this;
    }

    public DrawingRequest setMoney(final String money) {
        this.money = money;
        return this;
    }

    public DrawingRequest setRealName(final String realName) {
        this.realName = realName;
        return this;
    }

    public DrawingRequest setLoginPassword(final String loginPassword) {
        this.loginPassword = loginPassword;
        return this;
    }

    public DrawingRequest setPayPassword(final String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    public DrawingRequest setVerificationCode(final String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }

    public DrawingRequest setClean(final Boolean isClean) {
        this.isClean = isClean;
        return this;
    }
}
