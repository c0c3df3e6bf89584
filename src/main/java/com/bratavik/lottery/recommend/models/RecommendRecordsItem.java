/*
 * Holds one entry of a recommendation list. It carries the match id, the poster's SchemePoster,
 * display strings that arrive already formatted, counts, flags and price values. Two nested holder
 * types carry the match-side details (RecommendInfo) and a float figure with its label
 * (ProfitInfo). Every value enters through the single constructor. After that, only recommendText,
 * viewText and isPaid can change, through their setters. Counts, prices and flags are boxed types,
 * so any of them may be null, and callers must check before unboxing.
 */
package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ArrayWrapper;

/**
 * 推荐页面的推荐项
 * 
 */

public class RecommendRecordsItem {
    /**
     * A primitive int, so unlike most fields here it cannot be null; the constructor sets it once.
     */
    private final int matchId;

    /**
     * The same SchemePoster type is held by SearchExpertInfo and UserHomeInfo, so poster rendering
     * can be shared across these models.
     */
    private final SchemePoster poster;

    private final String groupTitle;

    private final String lastTenStatusText;

    private final String profitText;

    private final String satificationText;

    /**
     * Not final: setRecommendText can replace it after construction, so a later reader may see a
     * different value than the one the item was built with.
     */
    private String recommendText;

    private final String serialRedText;

    /**
     * Not final either; setViewText changes it in place, just as setRecommendText does for
     * recommendText.
     */
    private String viewText;

    private final RecommendInfo recommendInfo;

    private final String publishDateText;

    private final Integer favourableCount;

    private final Integer negativeCount;

    /**
     * Boxed flags, so any of them can be null; unboxing a null one, as in if (item.isTop()),
     * throws NullPointerException.
     */
    private final Boolean isFreeLimit, isTop, allowTop, isWon;

    private final Integer payMoney, voiceSecond;

    /**
     * The only flag with a setter, setPaid, so an entry can be marked paid without rebuilding the
     * item.
     */
    private Boolean isPaid;

    /**
     * standings, profitInfo and payDiamond are not final, but this class has no setters for them,
     * so they keep their constructor values.
     */
    private ArrayWrapper<TagInfo> standings;

    private ProfitInfo profitInfo;

    private Integer payDiamond;

    /**
     * Parameter order differs from field order: payMoney, isWon and isPaid come before
     * isFreeLimit, isTop and allowTop, with voiceSecond after them. Many neighbouring parameters
     * share a type (String, Boolean, Integer), so swapped positional arguments still compile and
     * silently land in the wrong field.
     */
    public RecommendRecordsItem(int matchId, SchemePoster poster, String groupTitle,
            String lastTenStatusText, String profitText, String satificationText,
            String recommendText, String serialRedText, String viewText, RecommendInfo recommendInfo,
            String publishDateText, Integer favourableCount, Integer negativeCount,
            Integer payMoney, Boolean isWon, Boolean isPaid, Boolean isFreeLimit, Boolean isTop,
            Boolean allowTop, Integer voiceSecond, ArrayWrapper<TagInfo> standings,
            ProfitInfo profitInfo, Integer payDiamond) {
        super();
        this.matchId = matchId;
        this.poster = poster;
        this.groupTitle = groupTitle;
        this.lastTenStatusText = lastTenStatusText;
        this.profitText = profitText;
        this.satificationText = satificationText;
        this.recommendText = recommendText;
        this.serialRedText = serialRedText;
        this.viewText = viewText;
        this.recommendInfo = recommendInfo;
        this.publishDateText = publishDateText;
        this.favourableCount = favourableCount;
        this.negativeCount = negativeCount;
        this.payMoney = payMoney;
        this.isWon = isWon;
        this.isPaid = isPaid;
        this.isFreeLimit = isFreeLimit;
        this.isTop = isTop;
        this.allowTop = allowTop;
        this.voiceSecond = voiceSecond;
        this.standings = standings;
        this.profitInfo = profitInfo;
        this.payDiamond = payDiamond;
    }

    /**
     * Named like a boolean accessor but returns the boxed value as stored, which may be null.
     */
    public Boolean isTop() {
        return isTop;
    }

    public Boolean getAllowTop() {
        return allowTop;
    }

    /**
     * Match-side details of the recommendation; every field is final and set once in the
     * constructor, so instances are read-only.
     */
    public static class RecommendInfo {
        private final int id;

        private final String matchName;

        private final String matchDateText;

        private final String versusText;

        private final String analysisText;

        private final String matchNum;

        /**
         * Stored exactly as given; nothing here parses or checks the URL.
         */
        private final String detailUrl;

        public RecommendInfo(int id, String matchName, String matchDateText, String versusText,
                String analysisText, String matchNum, String detailUrl) {
            super();
            this.id = id;
            this.matchName = matchName;
            this.matchDateText = matchDateText;
            this.versusText = versusText;
            this.analysisText = analysisText;
            this.matchNum = matchNum;
            this.detailUrl = detailUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public int getId() {
            return id;
        }

        public String getMatchName() {
            return matchName;
        }

        public String getMatchDateText() {
            return matchDateText;
        }

        public String getVersusText() {
            return versusText;
        }

        public String getAnalysisText() {
            return analysisText;
        }

        public String getMatchNum() {
            return matchNum;
        }

    }

    public int getMatchId() {
        return matchId;
    }

    public SchemePoster getPoster() {
        return poster;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getLastTenStatusText() {
        return lastTenStatusText;
    }

    public String getProfitText() {
        return profitText;
    }

    public String getSatificationText() {
        return satificationText;
    }

    public String getRecommendText() {
        return recommendText;
    }

    public void setRecommendText(String recommendText) {
        this.recommendText = recommendText;
    }

    public String getSerialRedText() {
        return serialRedText;
    }

    public String getViewText() {
        return viewText;
    }

    public void setViewText(String viewText) {
        this.viewText = viewText;
    }

    public RecommendInfo getRecommendInfo() {
        return recommendInfo;
    }

    public String getPublishDateText() {
        return publishDateText;
    }

    public Integer getFavourableCount() {
        return favourableCount;
    }

    public Integer getNegativeCount() {
        return negativeCount;
    }

    public Integer getPayMoney() {
        return payMoney;
    }

    public Boolean getIsWon() {
        return isWon;
    }

    public Boolean getIsPaid() {
        return isPaid;
    }

    public void setPaid(Boolean isPaid) {
        this.isPaid = isPaid;
    }

    public Boolean getIsFreeLimit() {
        return isFreeLimit;
    }

    public Integer getVoiceSecond() {
        return voiceSecond;
    }

    public ArrayWrapper<TagInfo> getStandings() {
        return standings;
    }

    public ProfitInfo getProfitInfo() {
        return profitInfo;
    }

    public Integer getPayDiamond() {
        return payDiamond;
    }

    /**
     * A read-only pair of a float figure and its display label; as a float, the figure keeps only
     * about seven significant digits.
     */
    public static class ProfitInfo {
        private final float data;

        private final String name;

        public ProfitInfo(float data, String name) {
            this.data = data;
            this.name = name;
        }

        public float getData() {
            return data;
        }

        public String getName() {
            return name;
        }

    }
}
