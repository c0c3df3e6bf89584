/*
 * Builds a paged share-buy search request under code 30431 whose only parameter is the search key.
 * Instances come from create() and the chained setKey. When no key is set, doBuildParams returns
 * an empty map rather than null.
 */
package com.bratavik.lottery.sharebuy.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.sharebuy.models.ShareBuyData;

import java.util.HashMap;
import java.util.Map;

public class ShareBuySearchRequest extends BasePagingLotteryRequest<ShareBuyData, ShareBuySearchRequest> {

    /** 搜索接口 */
    public static final int API_CODE = 30431;

    private String key;

    public static ShareBuySearchRequest create() {
        return new ShareBuySearchRequest();
    }

    private ShareBuySearchRequest() {
        super(API_CODE);
    }

    @Override
    protected Object doBuildParams() {
        final Map<String, Object> params = new HashMap<String, Object>(6);
        if (key != null) {
            params.put("key", key);
        }
        return params;
    }

    public ShareBuySearchRequest setKey(String key) {
        this.key = key;
        return this;
    }

}
