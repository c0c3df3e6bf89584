/*
 * One page of betting record rows, adding a Statistics summary to the items and has-more flag held
 * by PagedResults.
 */
package com.bratavik.lottery.member.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.PagedResults;

public class BettingRecords extends PagedResults<BettingRecordsItem> {
    private final Statistics statistics;

    public BettingRecords(ArrayWrapper<BettingRecordsItem> items, boolean hasMore, Statistics statistics) {
        super(items, hasMore);
        this.statistics = statistics;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    /**
     * Page summary whose betting amount, award amount and betting count are all held as text
     * rather than numbers, so nothing is computed or formatted in this class.
     */
    public static class Statistics {
        private final String bettingAmountText;

        private final String awardAmountText;

        private final String bettingCountText;

        public Statistics(String bettingAmountText, String awardAmountText, String bettingCountText) {
            this.bettingAmountText = bettingAmountText;
            this.awardAmountText = awardAmountText;
            this.bettingCountText = bettingCountText;
        }

        public String getBettingAmountText() {
            return bettingAmountText;
        }

        public String getAwardAmountText() {
            return awardAmountText;
        }

        public String getBettingCountText() {
            return bettingCountText;
        }
    }
}
