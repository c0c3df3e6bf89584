/*
 * Builds the request for the betting main screen data, which is parsed as BettingMainInfo. Callers
 * get an instance from create(), may chain setBundleName, and buildParams turns that state into
 * the parameter map.
 */
package com.bratavik.lottery.main.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.main.models.BettingMainInfo;

import java.util.HashMap;
import java.util.Map;

public class BettingMainRequest extends LotteryRequest<BettingMainInfo> {

    private static final int API_CODE = 90501;
    private String bundleName;

    private BettingMainRequest() {
        super(API_CODE);
    }

    public static BettingMainRequest create() {
        return new BettingMainRequest();
    }

    public BettingMainRequest setBundleName(String bundleName) {
        this.bundleName = bundleName;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map<String, String> params = new HashMap<>();
        // A null or empty bundle name is left out, so the map may be empty rather than hold a
        // blank value.
        if (!TextUtils.isEmpty(bundleName)) {
            params.put("bundleName", bundleName);
        }
        return params;
    }
}
