/*
 * Immutable holder for the content text of a recommendation, set once in the constructor.
 */
package com.bratavik.lottery.recommend.models;

public class RecommendPayInfo {
    private final String recommendContent;

    public RecommendPayInfo(String recommendContent) {
        this.recommendContent = recommendContent;
    }

    public String getRecommendContent() {
        return recommendContent;
    }
}
