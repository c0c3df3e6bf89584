/*
 * getId and getName return the stored id and Chinese label of Big or Small, and getAliases returns
 * null for both. The id is a field, so it stays fixed even if the constants are reordered.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 竞彩篮球大小分: ids 0-1 in declaration order.
 */
public enum JclqBigSmallOption implements ISportsOption {
    Big(0, "大分"),
    Small(1, "小分");

    private final int id;

    private final String name;

    JclqBigSmallOption(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAliases() {
        return null;
    }
}
