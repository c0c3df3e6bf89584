/*
 * Lists the nine half-time/full-time options used by BjdcPlayType.HfToto in this order, ids 0 to
 * 8. Each name pairs the half-time result with the full-time one, using 胜 for win, 平 for draw and
 * 负 for loss, and no option has aliases.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 北京单场
 */
public enum BjdcHfTotoOption implements ISportsOption {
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

    BjdcHfTotoOption(int id, String name) {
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
