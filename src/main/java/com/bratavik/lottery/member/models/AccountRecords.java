/*
 * One page of account record rows, extending PagedResults with the items and a has-more flag, plus
 * a QueryFilterRetain list and a summary. All values are set once in the constructor and only read
 * afterwards.
 */
package com.bratavik.lottery.member.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.models.QueryFilterRetain;

public class AccountRecords extends PagedResults<AccountRecordsItem> {
    private final ArrayWrapper<QueryFilterRetain> retains;

    private final Statistics statistics;

    public AccountRecords(ArrayWrapper<AccountRecordsItem> items, boolean hasMore, ArrayWrapper<QueryFilterRetain> retains, Statistics statistics) {
        super(items, hasMore);
        this.retains = retains;
        this.statistics = statistics;
    }

    public ArrayWrapper<QueryFilterRetain> getRetains() {
        return retains;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    /**
     * Page summary holding the spending and income totals as display text, so no arithmetic
     * happens here.
     */
    public static class Statistics {
        private final String spendingAmountText;

        private final String incomeAmountText;

        public Statistics(String spendingAmountText, String incomeAmountText) {
            this.spendingAmountText = spendingAmountText;
            this.incomeAmountText = incomeAmountText;
        }

        public String getSpendingAmountText() {
            return spendingAmountText;
        }

        public String getIncomeAmountText() {
            return incomeAmountText;
        }
    }
}
