/*
 * Gives each result type a fixed integer id from 1 to 3; getResultType scans the constants and
 * returns null for any id that none of them carries.
 */
package com.bratavik.lottery.results.defines;

/**
 * 开奖类型
 */

public enum ResultType {
    /**
     * 竞彩
     */
    JC(1),
    /**
     * 足彩
     */
    ZC(2),
    /**
     * 数字彩
     */
    DIGIT(3);

    private final int id;

    ResultType(int id) {
        this.id = id;
    }

    public static ResultType getResultType(int id) {
        for (ResultType type : values()) {
            if (type.getId() == id) {
                return type;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }
}
