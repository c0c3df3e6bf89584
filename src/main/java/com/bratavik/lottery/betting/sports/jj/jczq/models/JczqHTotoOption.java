/*
 * Lists the three handicap result options, with ids 0 to 2 in declaration order. Win and Lose
 * carry an alternative label, returned by getAliases, while Draw has none.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

public enum JczqHTotoOption implements ISportsOption {

    Win(0, "让胜", "主不败"),

    Draw(1, "让平", null),

    Lose(2, "让负", "客不败");

    private final int id;

    private final String name;

    private final String aliases;

    /**
     * The aliases value may be null, as it is for Draw, and is returned as given.
     */
    JczqHTotoOption(int id, String name, String aliases) {
        this.id = id;
        this.name = name;
        this.aliases = aliases;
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
        return this.aliases;
    }
}
