/*
 * Lists the expert ranking lists with an id and display name. getRecommendRankingType maps an id
 * back to its constant.
 */
package com.bratavik.lottery.core.defines;

/**
 * 专家
 */
public enum RecommendRankingType {

    PROFIT(1, "盈利榜"), HIT(2, "命中榜"), RED(3, "连红榜"), HOT(4, "人气榜")
    , MONTH_PROFIT(5, "月盈利榜"), MONTH_HIT(6, "月命中榜");


    private final int id;
    private final String name;

    RecommendRankingType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static RecommendRankingType getRecommendRankingType(int id) {
        for (RecommendRankingType item : RecommendRankingType.values()) {
            if (item.getId() == id) {
                return item;
            }
        }
        // Ids run 1 to 6; any other id, such as 0, returns null.
        return null;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
