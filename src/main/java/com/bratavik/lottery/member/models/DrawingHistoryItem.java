/*
 * Holds one history row built from eleven constructor arguments: account name and masked number,
 * apply time text, order id, a cancel flag, operator user name, amount, state and end-number
 * texts, a bank logo URL and a received-amount text. Every instance field is final and only read
 * through getters. The class does no formatting or checking, so each text must arrive already
 * prepared by the caller.
 */
package com.bratavik.lottery.member.models;

public class DrawingHistoryItem {
    /**
     * Public, static and not final: it starts at 0, and getPayStateNot reads it at each call, so
     * an assignment anywhere else changes what every caller sees.
     */
    public static int PAY_STATE_NOT = 0;
    private final String accountName;
    private final String maskedAccountNo;
    private final String applyTimeText;
    private final int orderId;
    private final boolean canCancel;
    private final String oprUserName;
    /**
     * A double keeps the amount in binary floating point, so a value such as 0.1 is held only
     * approximately.
     */
    private final double money;
    private final String stateText;
    private final String endNoText;
    private final String bankLogoUrl;
    private final String realReceiveText;

    /**
     * Several String parameters sit next to each other, so passing two of them in swapped order
     * still compiles but stores each text in the wrong field.
     */
    public DrawingHistoryItem(String accountName, String maskedAccountNo, String applyTimeText,
            int orderId, boolean canCancel, String oprUserName, double money, String stateText,
            String endNoText, String bankLogoUrl, String realReceiveText) {
        this.accountName = accountName;
        this.maskedAccountNo = maskedAccountNo;
        this.applyTimeText = applyTimeText;
        this.orderId = orderId;
        this.canCancel = canCancel;
        this.oprUserName = oprUserName;
        this.money = money;
        this.stateText = stateText;
        this.endNoText = endNoText;
        this.bankLogoUrl = bankLogoUrl;
        this.realReceiveText = realReceiveText;
    }

    public static int getPayStateNot() {
        return PAY_STATE_NOT;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getMaskedAccountNo() {
        return maskedAccountNo;
    }

    public String getApplyTimeText() {
        return applyTimeText;
    }

    public int getOrderId() {
        return orderId;
    }

    /**
     * The flag is returned exactly as supplied; nothing here derives it from stateText.
     */
    public boolean isCanCancel() {
        return canCancel;
    }

    public String getOprUserName() {
        return oprUserName;
    }

    public double getMoney() {
        return money;
    }

    public String getStateText() {
        return stateText;
    }

    public String getEndNoText() {
        return endNoText;
    }

    public String getBankLogoUrl() {
        return bankLogoUrl;
    }

    public String getRealReceiveText() {
        return realReceiveText;
    }


}
