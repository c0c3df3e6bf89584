/*
 * Lists the total-goals options used by BjdcPlayType.Goals, whose option list is values() in this
 * order, so each position equals its id from 0 to 7. The last option, "7+", covers seven or more
 * goals, and no option has aliases.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 北京单场
 */
public enum BjdcGoalsOption implements ISportsOption {
    G0(0, "0"),
    G1(1, "1"),
    G2(2, "2"),
    G3(3, "3"),
    G4(4, "4"),
    G5(5, "5"),
    G6(6, "6"),
    G7(7, "7+");

    private final int id;
    private final String name;

    BjdcGoalsOption(int id, String name) {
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
