/*
 * Constants pair Big or Small with Odd or Even; getId and getName return each one's stored id and
 * Chinese label, and getAliases returns null for all four. Ids are fields, independent of
 * ordinal().
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 北京单场上下单双: ids 0-3 in declaration order.
 */
public enum BjdcOddEvenOption implements ISportsOption {
    BigOdd(0, "上单"),
    BigEven(1, "上双"),
    SmallOdd(2, "下单"),
    SmallEven(3, "下双");

    private final int id;

    private final String name;

    BjdcOddEvenOption(int id, String name) {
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
