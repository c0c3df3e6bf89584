/*
 * Pairs a refund order id with its amount. Both are final and returned as stored, and the amount
 * is a BigDecimal, so decimal values stay exact.
 */
package com.bratavik.lottery.member.models;

import java.math.BigDecimal;

public class RefundOrder {
    private final int orderId;

    private final BigDecimal money;

    public RefundOrder(int orderId, BigDecimal money) {
        this.orderId = orderId;
        this.money = money;
    }

    public int getOrderId() {
        return orderId;
    }

    public BigDecimal getMoney() {
        return money;
    }
}
