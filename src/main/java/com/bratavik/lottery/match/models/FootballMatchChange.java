/*
 * Carries one football match's changed values, filled through setters: schedule id, state, planned
 * and actual start times, rf, hScore, gScore, hHScore, gHScore and two red-card counts. The
 * numeric fields default to 0, so an unset field cannot be told apart from a real 0. The two Date
 * fields stay null until set.
 */
package com.bratavik.lottery.match.models;

import java.util.Date;

/**
 * 足球比赛变化
 */

public class FootballMatchChange {

    private int scheduleId;

    private int state;

    /**
     * The Date setters and getters keep the caller's object itself. Changing a Date after passing
     * it in or reading it out therefore also changes this instance's value.
     */
    private Date startTime;

    private Date actualStartTime;

    private float rf;

    private int hScore;

    private int gScore;

    private int hHScore;

    private int gHScore;

    private int hRedCard;

    private int gRedCard;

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

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getActualStartTime() {
        return actualStartTime;
    }

    public void setActualStartTime(Date actualStartTime) {
        this.actualStartTime = actualStartTime;
    }

    public float getRf() {
        return rf;
    }

    public void setRf(float rf) {
        this.rf = rf;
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

    public int gethHScore() {
        return hHScore;
    }

    public void sethHScore(int hHScore) {
        this.hHScore = hHScore;
    }

    public int getgHScore() {
        return gHScore;
    }

    public void setgHScore(int gHScore) {
        this.gHScore = gHScore;
    }

    public int gethRedCard() {
        return hRedCard;
    }

    public void sethRedCard(int hRedCard) {
        this.hRedCard = hRedCard;
    }

    public int getgRedCard() {
        return gRedCard;
    }

    public void setgRedCard(int gRedCard) {
        this.gRedCard = gRedCard;
    }
}
