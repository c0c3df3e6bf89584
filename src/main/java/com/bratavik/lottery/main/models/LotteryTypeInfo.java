/*
 * Immutable description of one lottery type entry, set once through the constructor and read back
 * through plain getters.
 */
package com.bratavik.lottery.main.models;

public class LotteryTypeInfo {

    private final int lotteryType;
    /**
     * playType and bettingCategory are boxed Integers and may be null. lotteryType is a primitive
     * int and always holds a value.
     */
    private final Integer playType;
    private final Integer bettingCategory;
    private final String name;
    /**
     * hide is only stored and returned; nothing in this class filters entries by it.
     */
    private final boolean hide;
    private final String tips;
    private final String desc;


    public LotteryTypeInfo(int lotteryType, Integer playType, Integer bettingCategory, String name, boolean hide, String tips, String desc) {
        this.lotteryType = lotteryType;
        this.playType = playType;
        this.bettingCategory = bettingCategory;
        this.name = name;
        this.hide = hide;
        this.tips = tips;
        this.desc = desc;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public Integer getPlayType() {
        return playType;
    }

    public Integer getBettingCategory() {
        return bettingCategory;
    }

    public String getName() {
        return name;
    }

    public boolean isHide() {
        return hide;
    }

    public String getTips() {
        return tips;
    }

    public String getDesc() {
        return desc;
    }
}
