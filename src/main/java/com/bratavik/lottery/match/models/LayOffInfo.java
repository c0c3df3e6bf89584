/*
 * Holds one player's lay-off entry as five display strings: date text, player, position, reason
 * and remark. All are final and set only by the constructor. The parameters all share one type, so
 * swapping two arguments still compiles.
 */
package com.bratavik.lottery.match.models;

/**
 * 球员伤停信息
 */

public class LayOffInfo {

    private final String dateText;

    private final String player;

    private final String position;

    private final String reason;

    private final String remark;

    public LayOffInfo(String dateText, String player, String position, String reason, String remark) {
        this.dateText = dateText;
        this.player = player;
        this.position = position;
        this.reason = reason;
        this.remark = remark;
    }

    public String getDateText() {
        return dateText;
    }

    public String getPlayer() {
        return player;
    }

    public String getPosition() {
        return position;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }
}
