/*
 * Lists the correct-score options: ids 0 to 27 are exact scorelines and ids 28 to 30 are the three
 * catch-all "other" results. Ids follow declaration order, so each id equals the ordinal, even
 * though the scorelines are not listed in numeric order.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

public enum JczqScoreOption implements ISportsOption {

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

    /**
     * The ordering resumes with the four-goal and five-goal lines after 4:2, and the ids continue
     * sequentially.
     */
    S04(19, "0:4"),

    S14(20, "1:4"),

    S24(21, "2:4"),

    S50(22, "5:0"),

    S51(23, "5:1"),

    S52(24, "5:2"),

    S05(25, "0:5"),

    S15(26, "1:5"),

    S25(27, "2:5"),

    /**
     * Catch-all options have text labels instead of a scoreline.
     */
    SWW(28, "胜其他"),

    SDD(29, "平其他"),

    SLL(30, "负其他");

    private final int id;

    private final String name;

    JczqScoreOption(int id, String name) {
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
