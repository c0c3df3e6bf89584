/*
 * Request for a rough prize estimate whose parameters are a Params object holding the issue id and
 * the chosen team ids. Callers build it with create() and then setParams().
 */
package com.bratavik.lottery.betting.sports.jc.rank.requests;

import com.bratavik.lottery.betting.sports.models.PrizeRoughInfo;
import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.List;

public class JcRankPrizeRoughEstimateRequest extends LotteryRequest<PrizeRoughInfo> {
    public static final int API_CODE = 30303;

    private Params params;

    public static JcRankPrizeRoughEstimateRequest create() {
        return new JcRankPrizeRoughEstimateRequest();
    }

    private JcRankPrizeRoughEstimateRequest() {
        super(API_CODE);
    }

    public JcRankPrizeRoughEstimateRequest setParams(Params params) {
        this.params = params;
        return this;
    }

    @Override
    protected Object buildParams() {
        // The Params object itself is the payload; without setParams this is null.
        return params;
    }

    public static class Params {
        private final int issueId;

        /**
         * Stored as passed, so later changes to the caller's list show through.
         */
        private final List<String> contents;

        public static Params create(int issueId, List<String> contents) {
            return new Params(issueId, contents);
        }

        private Params(int issueId, List<String> contents) {
            this.issueId = issueId;
            this.contents = contents;
        }

        public int getIssueId() {
            return issueId;
        }

        public List<String> getContents() {
            return contents;
        }
    }
}
