/*
 * Enumerates the twelve winning-margin options used by the WinGoals play type. Six home-win bands
 * come first and six guest-win bands follow, each side having five five-point bands and an open
 * band from 26 upward.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 胜分差选项
 */
public enum JclqWinGoalsOption implements ISportsOption {

    /**
     * 胜1-5。
     */
    Home1_5(0, "\u80dc1-5"),

    /**
     * 胜6-10。
     */
    Home6_10(1, "\u80dc6-10"),

    /**
     * 胜11-15。
     */
    Home11_15(2, "\u80dc11-15"),

    /**
     * 胜16-20。
     */
    Home16_20(3, "\u80dc16-20"),

    /**
     * 胜21-25。
     */
    Home21_25(4, "\u80dc21-25"),

    /**
     * 主胜26+。
     */
    Home26(5, "\u80dc26+"),

    /**
     * 客胜1-5。
     */
    Guest1_5(6, "\u8d1f1-5"),

    /**
     * 客胜6-10。
     */
    Guest6_10(7, "\u8d1f6-10"),

    /**
     * 客胜11-15。
     */
    Guest11_15(8, "\u8d1f11-15"),

    /**
     * 客胜16-20。
     */
    Guest16_20(9, "\u8d1f16-20"),

    /**
     * 客胜21-25。
     */
    Guest21_25(10, "\u8d1f21-25"),

    /**
     * 客胜26+。
     */
    Guest26(11, "\u8d1f26+");

    /**
     * Ids run from 0 to 11 and equal each constant's ordinal: home bands take 0-5 and guest bands
     * take 6-11.
     */
    private final int id;

    private final String name;

    private JclqWinGoalsOption(int id, String name) {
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
        // Always null; none of these options has aliases.
        return null;
    }
}
