/*
 * getId and getName return each constant's stored id and Chinese label, and getAliases returns
 * null for all three. Since ids are fields rather than ordinal(), reordering Win, Draw and Lose
 * leaves their ids unchanged.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 北京单场胜平负: ids 0-2 in declaration order, as in JczqTotoOption.
 */
public enum BjdcTotoOption implements ISportsOption {
    Win(0, "胜"),
    Draw(1, "平"),
    Lose(2, "负");

    private final int id;

    private final String name;

    BjdcTotoOption(int id, String name) {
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
