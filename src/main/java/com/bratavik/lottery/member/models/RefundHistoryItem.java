/*
 * Holds one refund history row: apply time text, the refund order id, the linked recharge order
 * id, amount, state text and a cancel flag. All six are final and set only by the constructor.
 */
package com.bratavik.lottery.member.models;

public class RefundHistoryItem {
    private final String applyTimeText;
    private final int orderId;
    private final int rechargeOrderId;
    /**
     * Stored as double, so decimal amounts such as 0.1 are approximate; RefundOrder keeps its
     * amount as BigDecimal instead.
     */
    private final double money;
    private final String stateText;
    private final boolean canCancel;

    /**
     * orderId and rechargeOrderId are adjacent ints, so passing them in swapped order compiles.
     */
    public RefundHistoryItem(String applyTimeText, int orderId, int rechargeOrderId, double money,
            String stateText, boolean canCancel) {
        this.applyTimeText = applyTimeText;
        this.orderId = orderId;
        this.rechargeOrderId = rechargeOrderId;
        this.money = money;
        this.stateText = stateText;
        this.canCancel = canCancel;
    }

    public String getApplyTimeText() {
        return applyTimeText;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getRechargeOrderId() {
        return rechargeOrderId;
    }

    public double getMoney() {
        return money;
    }

    public String getStateText() {
        return stateText;
    }

    public boolean isCanCancel() {
        return canCancel;
    }


}
