/*
 * Describes the lottery kinds shown on the score pages, each with an id, a betting lottery type,
 * three display names and the sport it belongs to. Three constants take both ids from the matching
 * LotteryType, while Toto uses 1003 for both. The lookups search values() linearly and return null
 * for an unknown id, and getScoreLotteryTypeFromLotteryId first folds the Toto14, Toto9, Toto6 and
 * Goal4 lottery ids into Toto. The static predicates call equals on their argument, so a null
 * argument throws NullPointerException.
 */
package com.bratavik.lottery.match.defines;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.SportType;

/**
 * 比分彩种
 *
 */
public enum ScoreLotteryType {

    Jczq(LotteryType.Jczq.getId(), LotteryType.Jczq.getId(), "竞彩比分", "竞彩足球比分", "竞彩足球", SportType.Football),
    Bjdc(LotteryType.Bjdc.getId(), LotteryType.Bjdc.getId(), "单场比分", "北京单场比分", "北京单场", SportType.Football),
    Toto(1003, 1003, "足彩比分", "足球胜负彩比分", "足彩", SportType.Football),
    Jclq(LotteryType.Jclq.getId(), LotteryType.Jclq.getId(), "篮彩比分", "竞彩篮球比分", "竞彩篮球", SportType.Basketball);

    private final int id;
    private final int bettingLotteryType;
    private final String name;
    private final String longName;
    private final String lotteryName;
    private final SportType sportType;

    ScoreLotteryType(int id, int bettingLotteryType, String name, String longName, String lotteryName, SportType sportType) {
        this.id = id;
        this.bettingLotteryType = bettingLotteryType;
        this.name = name;
        this.longName = longName;
        this.lotteryName = lotteryName;
        this.sportType = sportType;
    }

    /**
     * Matches only the ids stored on the constants, so a Toto14 id finds nothing here unless it
     * equals 1003. getScoreLotteryTypeFromLotteryId performs that extra mapping.
     */
    public static ScoreLotteryType getScoreLotteryType(int lotteryId) {
        for (ScoreLotteryType type : values()) {
            if (type.getId() == lotteryId) {
                return type;
            }
        }

        return null;
    }

    /**
     * 获取比分彩种实体
     *
     * @param lotteryType 彩种
     * @return 比分彩种
     */
    public static ScoreLotteryType getScoreLotteryTypeFromLotteryId(int lotteryType) {
        // These four ids return Toto before the general search runs. Any other id, including 1003
        // itself, goes through the loop.
        if (lotteryType == LotteryType.Toto14.getId() ||
                lotteryType == LotteryType.Toto9.getId() ||
                lotteryType == LotteryType.Toto6.getId() ||
                lotteryType == LotteryType.Goal4.getId()) {
            return Toto;
        }

        for (ScoreLotteryType type : values()) {
            if (type.getId() == lotteryType) {
                return type;
            }
        }

        return null;
    }

    /**
     * 判断比分彩种是否有让球
     *
     * @param scoreLotteryType 比分彩种
     * @return 是否有让球
     */
    public static boolean isHaveRf(ScoreLotteryType scoreLotteryType) {
        // True for Jczq, Jclq and Bjdc, so only Toto gives false.
        return scoreLotteryType.equals(ScoreLotteryType.Jczq) || scoreLotteryType.equals(ScoreLotteryType.Jclq)
                || scoreLotteryType.equals(ScoreLotteryType.Bjdc);
    }

    /**
     * 判断比分彩种是否为竞技彩
     *
     * @param scoreLotteryType 比分彩种
     * @return 是否为竞技彩
     */
    public static boolean isJj(ScoreLotteryType scoreLotteryType) {
        return scoreLotteryType.equals(ScoreLotteryType.Jczq) || scoreLotteryType.equals(ScoreLotteryType.Jclq)
                || scoreLotteryType.equals(ScoreLotteryType.Bjdc);
    }

    /**
     * 判断比分彩种是否为传统足彩
     *
     * @param scoreLotteryType 比分彩种
     * @return 是否为传统足彩
     */
    public static boolean isTradition(ScoreLotteryType scoreLotteryType) {
        // Only Toto counts, the same constant that the Toto14, Toto9, Toto6 and Goal4 ids map to.
        return scoreLotteryType.equals(ScoreLotteryType.Toto);
    }

    /**
     * 判断比分彩种是否为北京单场
     *
     * @param scoreLotteryType 比分彩种
     * @return 是否为北京单场
     */
    public static boolean isBjdc(ScoreLotteryType scoreLotteryType) {
        return scoreLotteryType.equals(ScoreLotteryType.Bjdc);
    }

    public int getId() {
        return id;
    }

    public int getBettingLotteryType() {
        return bettingLotteryType;
    }

    public String getName() {
        return name;
    }

    public String getLongName() {
        return longName;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public SportType getSportType() {
        return sportType;
    }
}
