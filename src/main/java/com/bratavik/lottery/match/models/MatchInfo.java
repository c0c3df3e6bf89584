/*
 * Mutable bean describing one match: start time, name, a color string, both teams and an integer
 * state, each with a plain getter and setter.
 */
package com.bratavik.lottery.match.models;

import java.util.Date;

/**
 * No constructor is declared, so instances start with every reference field null and state at 0
 * until the setters run.
 */
public class MatchInfo {

    /**
     * The Date is stored and returned as the same object, so changes a caller makes to it show
     * through here.
     */
    private Date startTime;
    private String matchName;
    private String matchColor;
    private String homeTeam;
    private String guestTeam;
    private int state;

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getMatchColor() {
        return matchColor;
    }

    public void setMatchColor(String matchColor) {
        this.matchColor = matchColor;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public void setGuestTeam(String guestTeam) {
        this.guestTeam = guestTeam;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
