/*
 * Immutable set of display texts about a scheme's organizer, pass mode, cost, start time, joined
 * amount and commission. The values arrive already formatted as Strings, apart from
 * organizerLevel, which is kept in an ArrayWrapper. Nothing is parsed or validated here.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ArrayWrapper;

/**
 * 表示方案信息。
 */
public class LotteryDetailsSchemeInfo {

    private final String organizer;
    private final ArrayWrapper<String> organizerLevel;
    private final String wonRecord;
    private final String passModeText;
    private final String unitsCost;
    private final String initiateTimeText;
    private final String joinAmountText;
    private final String commissionText;

    /**
     * Seven of the eight parameters are Strings in a fixed order, so a swapped argument compiles
     * without error and only shows up as wrong text on screen; keep this order.
     */
    public LotteryDetailsSchemeInfo(String organizer, ArrayWrapper<String> organizerLevel, String wonRecord,
            String passModeText, String unitsCost, String initiateTimeText, String joinAmountText,
            String commissionText) {
        this.organizer = organizer;
        this.organizerLevel = organizerLevel;
        this.wonRecord = wonRecord;
        this.passModeText = passModeText;
        this.unitsCost = unitsCost;
        this.initiateTimeText = initiateTimeText;
        this.joinAmountText = joinAmountText;
        this.commissionText = commissionText;
    }

    /**
     * 获取方案发起人名称。
     */
    public String getOrganizer() {
        return organizer;
    }

    /**
     * 获取发起人官阶。
     */
    public ArrayWrapper<String> getOrganizerLevel() {
        return organizerLevel;
    }

    /**
     * 获取发起人近期业绩。
     */
    public String getWonRecord() {
        return wonRecord;
    }

    /**
     * 获取过关方式文本化表示例如:2串1。
     */
    public String getPassModeText() {
        return passModeText;
    }

    /**
     * 获取倍标文本化表示。
     */
    public String getUnitsCost() {
        return unitsCost;
    }

    /**
     * 获取方案发起时间。
     */
    public String getInitiateTimeText() {
        return initiateTimeText;
    }

    /**
     * 获取方案已参与金额的文本化表示。
     */
    public String getJoinAmountText() {
        return joinAmountText;
    }

    /**
     * 获取方案发起人佣金描述。
     */
    public String getCommissionText() {
        return commissionText;
    }
}
