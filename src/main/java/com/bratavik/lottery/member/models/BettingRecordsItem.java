/*
 * Immutable betting record row keyed by an integer schemeId, with date, name, amount and state
 * already rendered as strings. The constructor stores each argument and the getters return them
 * unchanged.
 */
package com.bratavik.lottery.member.models;

public class BettingRecordsItem {
    private final int schemeId;

    private final String dateText;

    private final String name;

    private final String moneyText;

    private final String stateText;

    public BettingRecordsItem(int schemeId, String dateText, String name, String moneyText, String stateText) {
        this.schemeId = schemeId;
        this.dateText = dateText;
        this.name = name;
        this.moneyText = moneyText;
        this.stateText = stateText;
    }

    public int getSchemeId() {
        return schemeId;
    }

    public String getDateText() {
        return dateText;
    }

    public String getName() {
        return name;
    }

    public String getMoneyText() {
        return moneyText;
    }

    public String getStateText() {
        return stateText;
    }
}
