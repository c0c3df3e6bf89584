/*
 * Immutable row of a mixed results list: a lottery type, an issue label, an int type and three
 * payload slots of different kinds. The constructor stores all three slots as given. Nothing here
 * checks which slots are filled or ties them to type, so readers must pick the slot themselves.
 */
package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class ResultListItem {

    private final int lotteryType;
    private final String issueText;
    private final int type;
    private final JcResultInfo payload1;
    private final ArrayWrapper<String> payload2;
    private final ArrayWrapper<DigitItemInfo> payload3;

    public ResultListItem(int lotteryType, String issueText, int type, JcResultInfo payload1, ArrayWrapper<String> payload2, ArrayWrapper<DigitItemInfo> payload3) {
        this.lotteryType = lotteryType;
        this.issueText = issueText;
        this.type = type;
        this.payload1 = payload1;
        this.payload2 = payload2;
        this.payload3 = payload3;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public String getIssueText() {
        return issueText;
    }

    public int getType() {
        return type;
    }

    public JcResultInfo getPayload1() {
        return payload1;
    }

    public ArrayWrapper<String> getPayload2() {
        return payload2;
    }

    public ArrayWrapper<DigitItemInfo> getPayload3() {
        return payload3;
    }


    /**
     * A color string with its item strings; getItems returns the stored array itself, so writes
     * through it change this object.
     */
    public static class DigitItemInfo {
        private final String color;
        private final String[] items;

        public DigitItemInfo(String color, String[] items) {
            this.color = color;
            this.items = items;
        }

        public String getColor() {
            return color;
        }

        public String[] getItems() {
            return items;
        }
    }
}
