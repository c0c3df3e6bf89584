/*
 * Lists the total-goals options, where each id equals the declaration order and the last option,
 * labelled "7+", covers seven or more goals.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

public enum JczqGoalsOption implements ISportsOption {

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

    JczqGoalsOption(int id, String name) {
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

    /**
     * No goals option has an alias, unlike the Toto and HToto options.
     */
    @Override
    public String getAliases() {
        return null;
    }
}
