/*
 * Request with API code 60107 that sends a recommendId and, optionally, a pay password.
 * buildParams encrypts the password with Secrecy's asymmetricEncrypt before it enters the map. The
 * plain text is kept only in the field and is not put into the params.
 */
package com.bratavik.lottery.recommend.requests;

import android.text.TextUtils;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class RecommendGeneralizeRequest extends VoidBodyLotteryRequest implements
        ActivityCallbacks {

    private RecommendGeneralizeRequest() {
        super(API_CODE);
    }

    public static RecommendGeneralizeRequest create() {
        return new RecommendGeneralizeRequest();
    }

    public static final int API_CODE = 60107;

    private String payPassword;

    private int recommendId;

    public RecommendGeneralizeRequest setRecommendId(int recommendId) {
        this.recommendId = recommendId;
        return this;
    }

    public RecommendGeneralizeRequest setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // TextUtils.isEmpty is true for both null and "". In either case the payPassword key is
        // left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(payPassword)) {
            params.put("payPassword", Secrecy.getInstance().asymmetricEncrypt(payPassword));
        }

        // Added unconditionally, so it is sent as 0 if setRecommendId was never called.
        params.put("recommendId", recommendId);
        return params;
    }

}
