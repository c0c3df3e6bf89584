/*
 * Immutable pair of a recommendation id and a detail URL; the id is a boxed Integer, so it may be
 * null.
 */
package com.bratavik.lottery.recommend.models;

public class RecommendPublishInfo {

    private final Integer recommendId;
    private final String detailUrl;


    public RecommendPublishInfo(Integer recommendId, String detailUrl) {
        this.recommendId = recommendId;
        this.detailUrl = detailUrl;
    }

    public Integer getRecommendId() {
        return recommendId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
