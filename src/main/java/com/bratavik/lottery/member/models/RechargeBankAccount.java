/*
 * Pairs a bank card number with a name in two final fields. The constructor sets them and the
 * getters return them unchanged.
 */
package com.bratavik.lottery.member.models;

public class RechargeBankAccount {

    private final String bankCardNo;
    private final String name;

    public RechargeBankAccount(String bankCardNo, String name) {
        this.bankCardNo = bankCardNo;
        this.name = name;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getName() {
        return name;
    }
}
