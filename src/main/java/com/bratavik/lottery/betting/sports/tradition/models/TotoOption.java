/*
 * The three outcomes a toto match can be bet on, with ids 0 to 2. Each outcome has a short code
 * string, returned as its name, and a Chinese description that buildTotoRow shows beside the name.
 */
package com.bratavik.lottery.betting.sports.tradition.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

public enum TotoOption implements ISportsOption {
    Win(0, "3", "胜"),
    Draw(1, "1", "平"),
    Lose(2, "0", "负");

    private final int id;
    private final String name;
    private final String describe;

    TotoOption(int id, String name, String describe) {
        this.id = id;
        this.name = name;
        this.describe = describe;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }
    /**
     * Returns null, not an empty string, so callers must handle null.
     */
    @Override
    public String getAliases(){
        return null;
    }
}
