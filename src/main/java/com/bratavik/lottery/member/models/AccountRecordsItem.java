/*
 * Immutable row of an account record list: date, type, amount, time and state are held as display
 * strings, plus a detail URL. Nothing is parsed or formatted here; the constructor stores its
 * arguments as given and the getters return them unchanged.
 */
package com.bratavik.lottery.member.models;

public class AccountRecordsItem {
    private final String dateText;

    private final String typeText;

    private final String moneyText;

    private final String timeText;

    private final String stateText;

    private final String detailUrl;

    public AccountRecordsItem(String dateText, String typeText, String moneyText, String timeText, String stateText, String detailUrl) {
        this.dateText = dateText;
        this.typeText = typeText;
        this.moneyText = moneyText;
        this.timeText = timeText;
        this.stateText = stateText;
        this.detailUrl = detailUrl;
    }

    public String getDateText() {
        return dateText;
    }

    public String getTypeText() {
        return typeText;
    }

    public String getMoneyText() {
        return moneyText;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getStateText() {
        return stateText;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
