/*
 * Builds the parameter map for a recommendation payment call sent under API_CODE. Callers get an
 * instance from create() and chain the setters, which only record values. buildParams reads the
 * stored fields later, so the order of setter calls does not matter.
 */
package com.bratavik.lottery.recommend.requests;

import android.text.TextUtils;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendPayInfo;

import java.util.HashMap;
import java.util.Map;

public class RecommendPayRequest extends LotteryRequest<RecommendPayInfo> implements ActivityCallbacks {

    private String payPassword;
    /**
     * Boxed so that null means not set, and buildParams then leaves out payType; targetType
     * follows the same rule.
     */
    private Integer payType;
    private int recommendId;
    private Integer targetType;

    public static RecommendPayRequest create() {
        return new RecommendPayRequest();
    }

    public static final int API_CODE = 60501;

    private RecommendPayRequest() {
        super(API_CODE);
    }

    public RecommendPayRequest setRecommendId(int recommendId) {
        this.recommendId = recommendId;
        return this;
    }

    public RecommendPayRequest setPayPassword(String password) {
        this.payPassword = password;
        return this;
    }

    public RecommendPayRequest setPayType(Integer payType) {
        this.payType = payType;
        return this;
    }

    public RecommendPayRequest setTargetType(Integer targetType) {
        this.targetType = targetType;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map params = new HashMap();
        // TextUtils.isEmpty is true for both null and "", so either one sends no payPassword key.
        // Otherwise the map holds only the result of Secrecy's asymmetricEncrypt, never the plain
        // string.
        if (!TextUtils.isEmpty(payPassword))
            params.put("payPassword", Secrecy.getInstance().asymmetricEncrypt(payPassword));
        // recommendId is always sent, and is 0 if setRecommendId was never called.
        params.put("recommendId", this.recommendId);
        if (payType != null)
            params.put("payType", payType);
        if (targetType != null)
            params.put("targetType", targetType);
        return params;
    }
}
