/*
 * Carries one recommendation query as a bus event with final fields: its position, id, content
 * text and top flag.
 */
package com.bratavik.lottery.recommend.params;

import com.bratavik.android.core.events.BusEvent;

public class RecommendQueryParams implements BusEvent {
    private final Integer position;
    private final String recommendContent;
    private final Boolean top;
    private final Integer recommendId;

    /**
     * Arguments come as position, recommendId, recommendContent, top, which is not the field
     * order. Both ends are Integers, so swapping them still compiles.
     */
    public RecommendQueryParams(Integer position, Integer recommendId, String recommendContent, Boolean top) {
        this.position = position;
        this.recommendContent = recommendContent;
        this.top = top;
        this.recommendId = recommendId;
    }

    /**
     * Forwards its arguments in exactly the constructor's order, so it has the same ordering
     * pitfall.
     */
    public static RecommendQueryParams of(Integer position, Integer recommendId, String recommendContent, Boolean top) {
        return new RecommendQueryParams(position, recommendId, recommendContent, top);
    }

    public Integer getPosition() {
        return position;
    }

    public String getRecommendContent() {
        return recommendContent;
    }

    /**
     * Returns a Boolean object, not a primitive, so a null top comes back as null, and using it
     * directly in a condition throws NullPointerException.
     */
    public Boolean isTop() {
        return top;
    }

    public Integer getRecommendId() {
        return recommendId;
    }
}
