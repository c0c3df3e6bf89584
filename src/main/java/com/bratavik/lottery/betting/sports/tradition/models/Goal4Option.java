package com.bratavik.lottery.betting.sports.tradition.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 四场进球的选项：一支球队的进球数。The ids 0 to 3 are the offsets added to a row's baseOptionId,
 * and G3 covers three or more goals.
 */
public enum Goal4Option implements ISportsOption {
    G0(0, "0"),
    G1(1, "1"),
    G2(2, "2"),
    G3(3, "3+");

    private final int id;
    private final String name;

    Goal4Option(int id, String name) {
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
