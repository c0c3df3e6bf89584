/*
 * Maps filter codes 1 to 4 onto result filter categories with fixed display labels, and resolves a
 * code back to its constant by scanning the constants in order.
 */
package com.bratavik.lottery.results.defines;

public enum ResultFilterType {

    HOT(1, "热门"),
    JJ(2, "竞技彩"),
    DIGIT(3, "数字彩"),
    QUICK(4, "高频彩");

    private final Integer type;
    private final String name;

    ResultFilterType(Integer type, String name) {
        this.type = type;
        this.name = name;
    }

    public static ResultFilterType getResultFilterType(Integer lotteryType) {
        if (lotteryType != null) {
            for (ResultFilterType type : values()) {
                // Unboxing makes this a value comparison, so a null or unmatched code falls
                // through to null.
                if (type.getType() == lotteryType) {
                    return type;
                }
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
