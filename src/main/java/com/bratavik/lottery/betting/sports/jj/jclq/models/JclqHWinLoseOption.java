/*
 * getId and getName return the stored id and label; the labels are the same two strings
 * JclqWinLoseOption uses, so only the enum type tells the two plays apart. getAliases returns null
 * for both constants.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 竞彩篮球让分胜负: ids 0-1 in declaration order.
 */
public enum JclqHWinLoseOption implements ISportsOption {
    Win(0, "主胜"),
    Lose(1, "主负");

    private final int id;

    private final String name;

    JclqHWinLoseOption(int id, String name) {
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
