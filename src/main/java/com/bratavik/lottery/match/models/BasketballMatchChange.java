/*
 * Carries one basketball match's changed values, set one by one through setters: schedule id,
 * state code, remaining section time text and two scores. The int fields default to 0, so a field
 * that was never set cannot be told apart from a real 0. Only the text stays null until set.
 */
package com.bratavik.lottery.match.models;

/**
 * 篮球变化比赛
 */

public class BasketballMatchChange {

    private int scheduleId;

    private int state;

    private String sectionRemainTimeText;

    private int hScore;

    private int gScore;

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getSectionRemainTimeText() {
        return sectionRemainTimeText;
    }

    public void setSectionRemainTimeText(String sectionRemainTimeText) {
        this.sectionRemainTimeText = sectionRemainTimeText;
    }

    public int gethScore() {
        return hScore;
    }

    public void sethScore(int hScore) {
        this.hScore = hScore;
    }

    public int getgScore() {
        return gScore;
    }

    public void setgScore(int gScore) {
        this.gScore = gScore;
    }
}
