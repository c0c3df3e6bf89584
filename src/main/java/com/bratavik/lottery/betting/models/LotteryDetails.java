/*
 * Immutable snapshot of one lottery scheme's details, filled in a single constructor call. It
 * aggregates the share-buy, scheme-content, scheme-info, won-info and my-join objects alongside
 * scalar fields. No field can change after construction, but the nested objects are held by
 * reference, not copied.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ArrayWrapper;

/**
 * 表示彩票详情。
 */
public class LotteryDetails {

    private final String lotteryName;
    private final int lotteryType;
    /**
     * Boxed, so it may be null, unlike the primitive lotteryType.
     */
    private final Integer playType;
    private final boolean selfBuy;
    /**
     * Whole yuan as an int, so fractional amounts cannot be represented here.
     */
    private final int cost;
    private final String stateText;
    private final String wonText;
    /**
     * Boxed Booleans carry a third null state; unboxing them directly in a condition throws
     * NullPointerException when null.
     */
    private final Boolean won;
    private final Boolean canJoin;
    private final LotteryDetailsShareBuy shareBuy;
    private final LotteryDetailsSchemeContent schemeContent;
    private final LotteryDetailsSchemeInfo schemeInfo;
    private final LotteryDetailsWonInfo wonInfo;
    private final ArrayWrapper<LotteryDetailsMyJoin> myJoin;

    /**
     * Fourteen positional parameters with several Strings and Booleans side by side, so swapped
     * arguments still compile. Callers must keep this exact order. Nothing is validated or copied.
     */
    public LotteryDetails(String lotteryName, int lotteryType, Integer playType, boolean selfBuy, int cost,
            String stateText, String wonText, Boolean won, Boolean canJoin, LotteryDetailsShareBuy shareBuy,
            LotteryDetailsSchemeContent schemeContent, LotteryDetailsSchemeInfo schemeInfo,
            LotteryDetailsWonInfo wonInfo, ArrayWrapper<LotteryDetailsMyJoin> myJoin) {
        this.lotteryName = lotteryName;
        this.lotteryType = lotteryType;
        this.playType = playType;
        this.selfBuy = selfBuy;
        this.cost = cost;
        this.stateText = stateText;
        this.wonText = wonText;
        this.won = won;
        this.canJoin = canJoin;
        this.shareBuy = shareBuy;
        this.schemeContent = schemeContent;
        this.schemeInfo = schemeInfo;
        this.wonInfo = wonInfo;
        this.myJoin = myJoin;
    }

    /**
     * 获取彩票名称。
     */
    public String getLotteryName() {
        return lotteryName;
    }

    /**
     * 获取彩种的 Id。
     */
    public int getLotteryType() {
        return lotteryType;
    }

    /**
     * 获取玩法 Id。
     */
    public Integer getPlayType() {
        return playType;
    }

    /**
     * 获取一个bool值用来表示是否是自购,如果是合买或者追号:则不是自购。
     */
    public boolean isSelfBuy() {
        return selfBuy;
    }

    /**
     * 获取购买总额 单位:元。
     */
    public int getCost() {
        return cost;
    }

    /**
     * 获取彩票当前状态文本,可能是等待开奖中/中奖/未中奖。
     */
    public String getStateText() {
        return stateText;
    }

    /**
     * 获取中奖金额描述,null表示等待开奖。
     */
    public String getWonText() {
        return wonText;
    }

    /**
     * 获取bool值表示是否中奖,null表示等待开奖。
     */
    public Boolean getWon() {
        return won;
    }

    /**
     * 获取bool值表示是否可以合买(对合买方案有效),null表示无意义(对追号方案)、true表示可以合买、false表示不可以合买(用户未登录、截止时间已到、用户已经合买过了。)。
     */
    public Boolean getCanJoin() {
        return canJoin;
    }

    /**
     * 获取合买信息,仅对合买方案有效,用于合买进度的显示。
     */
    public LotteryDetailsShareBuy getShareBuy() {
        return shareBuy;
    }

    /**
     * 获取方案内容。
     */
    public LotteryDetailsSchemeContent getSchemeContent() {
        return schemeContent;
    }

    /**
     * 获取方案信息。
     */
    public LotteryDetailsSchemeInfo getSchemeInfo() {
        return schemeInfo;
    }

    /**
     * 获取中奖信息,空对象表示未开奖。
     */
    public LotteryDetailsWonInfo getWonInfo() {
        return wonInfo;
    }

    /**
     * 获取我的参与,仅对合买方案有效。
     */
    public ArrayWrapper<LotteryDetailsMyJoin> getMyJoin() {
        return myJoin;
    }
}
