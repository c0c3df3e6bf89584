/*
 * Request for sales data with a single optional id parameter, built with create() and the
 * chainable setId.
 */
package com.bratavik.lottery.betting.sports.jc.rank.requests;

import com.bratavik.lottery.betting.sports.jc.rank.models.BettingSalesData;
import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class BettingSalesDataRequest extends LotteryRequest<BettingSalesData> {
    /**
     * Handed to the LotteryRequest constructor for every instance.
     */
    public static final int API_CODE = 30121;

    private Integer id;

    public static BettingSalesDataRequest create() {
        return new BettingSalesDataRequest();
    }

    private BettingSalesDataRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // If setId was never called, the map still holds the "id" key with a null value, which
        // HashMap allows.
        params.put("id", id);
        return params;
    }

    public BettingSalesDataRequest setId(Integer id) {
        this.id = id;
        return this;
    }
}
