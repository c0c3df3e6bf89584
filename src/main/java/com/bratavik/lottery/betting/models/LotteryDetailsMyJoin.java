/*
 * Immutable record of one of the user's joins in a scheme. Every value is supplied once through
 * the constructor.
 */
package com.bratavik.lottery.betting.models;

/**
 * 表示我的跟单。
 */
public class LotteryDetailsMyJoin {

    /**
     * Boxed, so it may be null.
     */
    private final Integer joinId;
    private final String joinNo;
    private final String joinTimeText;
    private final String costText;
    private final String stateText;
    /**
     * All three flags are boxed Booleans, so any may be null. A condition such as if
     * (getCanCancel()) throws NullPointerException when it is null; compare with Boolean.TRUE
     * instead.
     */
    private final Boolean cancel;
    private final Boolean won;
    private final Boolean canCancel;

    /**
     * Parameters are positional, with five Strings and three Booleans adjacent, so a swapped pair
     * still compiles; keep this order.
     */
    public LotteryDetailsMyJoin(Integer joinId, String joinNo, String joinTimeText, String costText, String stateText,
            Boolean cancel, Boolean won, Boolean canCancel) {
        this.joinId = joinId;
        this.joinNo = joinNo;
        this.joinTimeText = joinTimeText;
        this.costText = costText;
        this.stateText = stateText;
        this.cancel = cancel;
        this.won = won;
        this.canCancel = canCancel;
    }

    /**
     * 获取追单 Id。
     */
    public Integer getJoinId() {
        return joinId;
    }

    /**
     * 获取追单号。
     */
    public String getJoinNo() {
        return joinNo;
    }

    /**
     * 获取追单时间。
     */
    public String getJoinTimeText() {
        return joinTimeText;
    }

    /**
     * 获取本金描述。
     */
    public String getCostText() {
        return costText;
    }

    /**
     * 获取购买状态文本,可能是等待开奖中/中奖/未中奖。
     */
    public String getStateText() {
        return stateText;
    }

    /**
     * 获取是否已经撤单。
     */
    public Boolean getCancel() {
        return cancel;
    }

    /**
     * 获取是否中奖,null表示未开奖。
     */
    public Boolean getWon() {
        return won;
    }

    /**
     * 获取是否可以撤单。
     */
    public Boolean getCanCancel() {
        return canCancel;
    }
}
