/*
 * Each constant pairs a stored id with a fixed Chinese label, returned by getId and getName, and
 * getAliases returns null for both constants. The id is a field, so it does not follow ordinal()
 * if constants move.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 北京单场胜负过关: ids 0-1 in declaration order.
 */
public enum BjdcHWinLoseOption implements ISportsOption {
    Win(0, "胜"),
    Lose(1, "负");

    private final int id;

    private final String name;

    BjdcHWinLoseOption(int id, String name) {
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
