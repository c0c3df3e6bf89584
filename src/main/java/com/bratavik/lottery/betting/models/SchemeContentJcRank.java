/*
 * Immutable content for one issue, shown as a list of JcRankContent rows. It also holds an issue
 * name and three flags: print details available, scheme score available and more rows available.
 * The nested JcRankContent holds one row's content text, its cost text and its hasResults and won
 * flags. Both classes are filled once through their constructors and read through getters.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class SchemeContentJcRank {

    private final String issueName;
    private final boolean hasPrintDetails;
    private final boolean hasSchemeScore;
    /**
     * The has-more flag for the contents list is kept on this class rather than through
     * PagedResults.
     */
    private final boolean hasMore;
    private final ArrayWrapper<JcRankContent> contents;

    public SchemeContentJcRank(String issueName, boolean hasPrintDetails, boolean hasSchemeScore,
                               boolean hasMore, ArrayWrapper<JcRankContent> contents) {
        this.issueName = issueName;
        this.hasPrintDetails = hasPrintDetails;
        this.hasSchemeScore = hasSchemeScore;
        this.hasMore = hasMore;
        this.contents = contents;
    }

    public String getIssueName() {
        return issueName;
    }

    public boolean isHasPrintDetails() {
        return hasPrintDetails;
    }

    public boolean isHasSchemeScore() {
        return hasSchemeScore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public ArrayWrapper<JcRankContent> getContents() {
        return contents;
    }


    public static class JcRankContent {

        private final String content;
        private final String costText;
        private final boolean hasResults;
        /**
         * This is a primitive boolean, unlike the boxed won in SchemeContentDetailsJjItem, so it
         * is never null.
         */
        private final boolean won;

        public JcRankContent(String content, String costText, boolean hasResults, boolean won) {
            this.content = content;
            this.costText = costText;
            this.hasResults = hasResults;
            this.won = won;
        }

        public String getContent() {
            return content;
        }

        public String getCostText() {
            return costText;
        }

        public boolean isHasResults() {
            return hasResults;
        }

        public boolean isWon() {
            return won;
        }
    }

}
