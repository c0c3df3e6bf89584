/*
 * Sends a follow-matches call, API code 90221, through VoidBodyLotteryRequest. The nested Params
 * object, which holds a lottery type and a list of schedule ids, is returned unchanged as the
 * request parameters.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.List;

/**
 * 关注赛事请求
 */
public class AttentionMatchRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 90221;

    public static AttentionMatchRequest create() {
        return new AttentionMatchRequest();
    }

    private Params params;

    /**
     * Private constructor, so instances come only from create().
     */
    private AttentionMatchRequest() {
        super(API_CODE);
    }


    public AttentionMatchRequest setParams(Params params) {
        this.params = params;
        return this;
    }

    @Override
    protected Object buildParams() {
        // Returns the Params instance itself, or null if setParams was never called.
        return params;
    }

    public static class Params {

        public static Params create(int lotteryType, List<Integer> scheduleIds) {
            return new Params(lotteryType, scheduleIds);
        }

        private final int lotteryType;
        /**
         * The list reference is stored as passed, so later changes to the caller's list also show
         * up here.
         */
        private final List<Integer> scheduleIds;

        private Params(int lotteryType, List<Integer> scheduleIds) {
            this.lotteryType = lotteryType;
            this.scheduleIds = scheduleIds;
        }

        public int getLotteryType() {
            return lotteryType;
        }

        public List<Integer> getScheduleIds() {
            return scheduleIds;
        }
    }
}
