/*
 * An immutable row for one digit entry, holding row number, play type text, unit count, cost and
 * content, all fixed at construction.
 */
package com.bratavik.lottery.betting.models;

public class SchemeContentDigitContent {

    //注码
    private final String rowNo;
    //玩法
    private final String playTypeText;
    //注数
    private final int units;
    //金额
    private final int cost;
    //内容
    private final String content;

    /**
     * Units and cost are primitives, so unlike the three strings they can never be null.
     */
    public SchemeContentDigitContent(String rowNo, String playTypeText, int units, int cost, String content) {
        this.rowNo = rowNo;
        this.playTypeText = playTypeText;
        this.units = units;
        this.cost = cost;
        this.content = content;
    }

    public String getRowNo() {
        return rowNo;
    }

    public String getPlayTypeText() {
        return playTypeText;
    }

    public int getUnits() {
        return units;
    }

    public int getCost() {
        return cost;
    }

    public String getContent() {
        return content;
    }


}
