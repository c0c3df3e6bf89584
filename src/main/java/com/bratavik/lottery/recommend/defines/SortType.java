package com.bratavik.lottery.recommend.defines;

/** Sort orders of the recommendation lists; the ids are the sortType values of RecommendRequest. */
public enum SortType {
    TIME(1, "最新发布"),
    PRICE_HIGH(2, "价格最高"),
    RECORD(3, "战绩最好");

    private final int id;
    private final String name;

    SortType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static SortType getSortType(Integer id) {
        for (SortType type : values()) {
            if (id != null && type.id == id) {
                return type;
            }
        }
        return null;
    }
}
