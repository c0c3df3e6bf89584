/*
 * Read-only holder for two boxed money amounts, charge and pay; either can be null, so check
 * before unboxing.
 */
package com.bratavik.lottery.recommend.models;

public class RecommendVerifyInfo {
    private final Integer chargeMoney, payMoney;

    public RecommendVerifyInfo(Integer chargeMoney, Integer payMoney) {
        this.chargeMoney = chargeMoney;
        this.payMoney = payMoney;
    }

    public Integer getChargeMoney() {
        return chargeMoney;
    }

    public Integer getPayMoney() {
        return payMoney;
    }
}
