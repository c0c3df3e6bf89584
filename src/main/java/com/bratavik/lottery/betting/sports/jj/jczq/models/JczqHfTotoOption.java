/*
 * Lists the nine half-time/full-time result pairs, where each two-letter constant pairs a
 * half-time outcome with a full-time outcome. Ids run 0 to 8 in declaration order.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

public enum JczqHfTotoOption implements ISportsOption {

    WW(0, "胜胜"),

    WD(1, "胜平"),

    WL(2, "胜负"),

    DW(3, "平胜"),

    DD(4, "平平"),

    DL(5, "平负"),

    LW(6, "负胜"),

    LD(7, "负平"),

    LL(8, "负负");

    private final int id;

    private final String name;

    JczqHfTotoOption(int id, String name) {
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
     * No half-time/full-time option has an alias.
     */
    @Override
    public String getAliases() {
        return null;
    }
}
