/*
 * Lists the 25 correct-score options of BjdcPlayType.Score as first:second goal strings, with ids
 * 0 to 24 matching declaration order. Ids 19 to 21 hold 0:4, 1:4 and 2:4, placed after the 4:x
 * rows. Ids 22 to 24 are the catch-alls for any other win, draw or loss.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 北京单场
 */
public enum BjdcScoreOption implements ISportsOption {
    S00(0, "0:0"),
    S01(1, "0:1"),
    S02(2, "0:2"),
    S03(3, "0:3"),
    S10(4, "1:0"),
    S11(5, "1:1"),
    S12(6, "1:2"),
    S13(7, "1:3"),
    S20(8, "2:0"),
    S21(9, "2:1"),
    S22(10, "2:2"),
    S23(11, "2:3"),
    S30(12, "3:0"),
    S31(13, "3:1"),
    S32(14, "3:2"),
    S33(15, "3:3"),
    S40(16, "4:0"),
    S41(17, "4:1"),
    S42(18, "4:2"),
    S04(19, "0:4"),
    S14(20, "1:4"),
    S24(21, "2:4"),
    SWW(22, "胜其他"),
    SDD(23, "平其他"),
    SLL(24, "负其他");

    private final int id;
    private final String name;

    BjdcScoreOption(int id, String name) {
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
