/*
 * Recommendation record kinds with ids 1 to 5 and display labels, plus a reverse lookup by id.
 */
package com.bratavik.lottery.recommend.defines;

public enum RecommendType {

    RECOMMEND(1, "推荐"),
    PUBLISH(2, "发布的"),
    BUY(3, "购买的"),
    FOLLOW(4, "关注的"),
    ANALYSIS(5, "分析推荐");


    private final int id;
    private final String name;

    RecommendType(int id, String name) {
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
     * Returns the first constant with the given id, so 4 gives FOLLOW. An unknown id such as 6
     * returns null.
     */
    public static RecommendType getRecommendType(int id) {
        for (RecommendType type : RecommendType.values()) {
            if (type.getId() == id) {
                return type;
            }
        }

        return null;
    }
}
