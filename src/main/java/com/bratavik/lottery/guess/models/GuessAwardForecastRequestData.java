/*
 * Immutable request holder for an award forecast: lottery type, play type, cost, multiple, pass
 * modes and submitted contents, set once in the constructor and read through getters, with no
 * setters.
 */
package com.bratavik.lottery.guess.models;

import java.util.List;

public class GuessAwardForecastRequestData {
    private int lotteryType;
    private String playType;
    private double cost;
    private double multiple;
    private String[] passModes;
    private List<GuessSubmitContents> contents;

    public GuessAwardForecastRequestData(int lotteryType, String playType, double cost, double multiple, String[]
            passModes, List<GuessSubmitContents> contents) {
        this.lotteryType = lotteryType;
        this.playType = playType;
        this.cost = cost;
        this.multiple = multiple;
        // The array and list are stored as given, not copied, so later changes made by the caller
        // show through getPassModes and getContents.
        this.passModes = passModes;
        this.contents = contents;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public double getCost() {
        return cost;
    }

    public double getMultiple() {
        return multiple;
    }

    public String getPlayType() {
        return playType;
    }

    public String[] getPassModes() {
        return passModes;
    }

    public List<GuessSubmitContents> getContents() {
        return contents;
    }
}
