/*
 * Immutable holder of a joint-purchase scheme's remaining units, guarantee text, sale deadline and
 * join-password data. The join password is meant to be shown only to the organizer.
 */
package com.bratavik.lottery.betting.models;

import java.util.Date;

/**
 * 表示合买。
 */
public class LotteryDetailsShareBuy {

    private final int surplus;
    private final String guaranteeText;
    /**
     * java.util.Date is mutable and is stored and returned by reference, so a caller that changes
     * it changes this object too.
     */
    private final Date endSaleTime;
    private final boolean hasJoinPwd;
    /**
     * Paired with hasJoinPwd; nothing here ties the two together.
     */
    private final String joinPwd;

    public LotteryDetailsShareBuy(int surplus, String guaranteeText, Date endSaleTime, boolean hasJoinPwd,
            String joinPwd) {
        this.surplus = surplus;
        this.guaranteeText = guaranteeText;
        this.endSaleTime = endSaleTime;
        this.hasJoinPwd = hasJoinPwd;
        this.joinPwd = joinPwd;
    }

    /**
     * 获取剩余份数。
     */
    public int getSurplus() {
        return surplus;
    }

    /**
     * 获取保底。
     */
    public String getGuaranteeText() {
        return guaranteeText;
    }

    /**
     * 获取销售截止时间。
     */
    public Date getEndSaleTime() {
        return endSaleTime;
    }

    /**
     * 获取一个bool值表示是否需要密码才可合买。
     */
    public boolean isHasJoinPwd() {
        return hasJoinPwd;
    }

    /**
     * 获取加入合买的密码,仅发起人可见。
     */
    public String getJoinPwd() {
        return joinPwd;
    }
}
