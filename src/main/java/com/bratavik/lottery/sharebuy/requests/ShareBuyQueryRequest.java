/*
 * Builds the parameters for a paged share-buy query sent under code 30401. Callers get an instance
 * from create() and chain the setters, each of which stores one value and returns the same
 * request. doBuildParams adds recommend, lotteryType, playType and filter only when they are
 * non-null. It always adds orderType and reverse, which are 0 and false if never set.
 */
package com.bratavik.lottery.sharebuy.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.sharebuy.models.ShareBuyData;

import java.util.HashMap;
import java.util.Map;

public class ShareBuyQueryRequest extends BasePagingLotteryRequest<ShareBuyData, ShareBuyQueryRequest> {

    public static final int API_CODE = 30401;

    private Boolean recommend;

    private Integer lotteryType;

    private Integer playType;

    /**
     * Primitive, so it is always sent; a request that never calls setOrderType sends 0.
     */
    private int orderType;

    private boolean reverse;

    private Map<String, Object> filter;

    public static ShareBuyQueryRequest create() {
        return new ShareBuyQueryRequest();
    }

    private ShareBuyQueryRequest() {
        super(API_CODE);
    }

    @Override
    protected Object doBuildParams() {
        // The initial capacity of 6 matches the six keys this method can add.
        final Map<String, Object> params = new HashMap<String, Object>(6);
        if (recommend != null) {
            params.put("recommend", recommend);
        }
        if (lotteryType != null) {
            params.put("lotteryType", lotteryType);
        }
        if (playType != null) {
            params.put("playType", playType);
        }

        params.put("orderType", orderType);

        params.put("reverse", reverse);

        // The caller's map is put in as the same reference, so later changes to it show up in any
        // params built afterwards.
        if (filter != null) {
            params.put("filter", filter);
        }

        return params;
    }

    public ShareBuyQueryRequest setRecommend(Boolean recommend) {
        this.recommend = recommend;
        return this;
    }

    public ShareBuyQueryRequest setLotteryType(Integer lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public ShareBuyQueryRequest setPlayType(Integer playType) {
        this.playType = playType;
        return this;
    }

    public ShareBuyQueryRequest setOrderType(int orderType) {
        this.orderType = orderType;
        return this;
    }

    public ShareBuyQueryRequest setReverse(boolean reverse) {
        this.reverse = reverse;
        return this;
    }

    public ShareBuyQueryRequest setFilter(Map<String, Object> filter) {
        this.filter = filter;
        return this;
    }
}
