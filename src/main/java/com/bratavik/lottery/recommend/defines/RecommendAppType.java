/*
 * Recommendation list categories, each with a numeric id and a display label. Static helpers turn
 * ids back into constants and list the ids of every category except FOLLOW.
 */
package com.bratavik.lottery.recommend.defines;

import java.util.ArrayList;

public enum RecommendAppType {

    HOT(1, "热门"),
    RECENT(2, "最新"),
    FREE(3, "免费"),
    CHARGE(4, "收费"),
    LIMITED(5, "限免"),
    CHARACTER(6, "文字"),
    VOICE(7, "语音"),
    FOLLOW(7, "关注");

    private final int id;
    private final String name;

    RecommendAppType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Collects ids in declaration order and skips only FOLLOW, so the result is 1 through 7, one
     * id for each remaining constant.
     */
    public static ArrayList<Integer> getRecommendAppTypes() {
        ArrayList<Integer> types = new ArrayList<Integer>();
        RecommendAppType[] recommendAppTypes = RecommendAppType.values();
        for (RecommendAppType recommendAppType : recommendAppTypes) {
            if (!recommendAppType.equals(RecommendAppType.FOLLOW)) {
                types.add(recommendAppType.getId());
            }
        }
        return types;
    }

    /**
     * Scans the constants in declaration order and returns the first whose id equals type. A null
     * type, or an id with no match such as 99, falls back to HOT, so the result is never null.
     */
    public static RecommendAppType getRecommendType(Integer type) {
        RecommendAppType recommendAppType = HOT;
        if (type == null) {
            return recommendAppType;
        }
        RecommendAppType[] recommendAppTypes = RecommendAppType.values();
        for (RecommendAppType recommendType : recommendAppTypes) {
            if (recommendType.getId() == type.intValue()) {
                recommendAppType = recommendType;
                break;
            }
        }
        return recommendAppType;
    }
}
