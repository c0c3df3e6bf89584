/*
 * Builds a paged request for probability data under a fixed API code. Callers get an instance with
 * create() and attach a Params holding the lottery type, an optional play type and match names.
 * doBuildParams then hands that Params object to the paging base.
 */
package com.bratavik.lottery.betting.sports.requests;

import com.bratavik.lottery.betting.sports.models.ProbabilityData;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;

@SuppressWarnings("unused")
public class LotteryProbabilityRequest extends BasePagingLotteryRequest<ProbabilityData, LotteryProbabilityRequest> {
    private static final int API_CODE = 40911;
    private Params _params;

    public static class Params {
        private final int lotteryType;
        private final Integer playType;
        private final String[] matchNames;

        /**
         * This factory is the only way to build Params, since the constructor is private.
         */
        public static Params create(int lotteryType, Integer playType, String[] matchNames) {
            return new Params(lotteryType, playType, matchNames);
        }

        private Params(int lotteryType, Integer playType, String[] matchNames) {
            this.lotteryType = lotteryType;
            this.playType = playType;
            this.matchNames = matchNames;
        }
    }

    public static LotteryProbabilityRequest create() {
        return new LotteryProbabilityRequest();
    }

    private LotteryProbabilityRequest() {
        super(API_CODE);
    }

    @Override
    protected Object doBuildParams() {
        // Returns the Params object unchanged, or null if setParams was never called.
        return _params;
    }

    public LotteryProbabilityRequest setParams(Params params) {
        this._params = params;
        return this;
    }
}
