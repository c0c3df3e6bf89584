/*
 * Wraps a single nullable Boolean, hasNewRecommend, which is set once in the constructor.
 */
package com.bratavik.lottery.recommend.models;

public class RecommendFollowNews {
    private final Boolean hasNewRecommend;

    public RecommendFollowNews(Boolean hasNewRecommend) {
        this.hasNewRecommend = hasNewRecommend;
    }

    public Boolean hasNewRecommend() {
        return hasNewRecommend;
    }
}
