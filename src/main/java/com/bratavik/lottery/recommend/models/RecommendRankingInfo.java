/*
 * One row of a ranking list: id, poster, a numeric text and two word texts, recommendation count,
 * last-ten status text and a follow flag. Only isConcern can change after construction, through
 * setIsConcern; poster is not final but has no setter.
 */
package com.bratavik.lottery.recommend.models;

public class RecommendRankingInfo {
    private final int id;
    private SchemePoster poster;
    private final String numericText;
    private final String wordText;

    private final String wordText2;

    private final Integer recommendCounts;
    private final String lastTenStatusText;

    /**
     * Boxed and mutable; setIsConcern replaces it in place, so every holder of this object sees
     * the new value.
     */
    private Boolean isConcern;

    public RecommendRankingInfo(int id, SchemePoster poster, String numericText, String wordText, String wordText2, Integer recommendCounts, String lastTenStatusText, Boolean isConcern) {
        this.id = id;
        this.poster = poster;
        this.numericText = numericText;
        this.wordText = wordText;
        this.wordText2 = wordText2;
        this.recommendCounts = recommendCounts;
        this.lastTenStatusText = lastTenStatusText;
        this.isConcern = isConcern;
    }

    public int getId() {
        return this.id;
    }

    public SchemePoster getPoster() {
        return this.poster;
    }

    public String getNumericText() {
        return this.numericText;
    }

    public String getWordText() {
        return this.wordText;
    }

    public Integer getRecommendCounts() {
        return this.recommendCounts;
    }

    public String getLastTenStatusText() {
        return this.lastTenStatusText;
    }

    public Boolean isConcern() {
        return isConcern;
    }

    public void setIsConcern(Boolean isConcern) {
        this.isConcern = isConcern;
    }

    /**
     * Getter for the second word text, which is declared last but filled from the constructor's
     * fifth argument.
     */
    public String getWordText2() {
        return this.wordText2;
    }
}
