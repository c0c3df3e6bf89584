/*
 * Immutable entry for one player: a number kept as a String, a name and a reserve flag, the same
 * fields that PlayerInfo declares.
 */
package com.bratavik.lottery.match.models;

public class MatchPlayerInfo {

    private final String number;
    private final String name;
    private final boolean reserve;

    public MatchPlayerInfo(String number, String name, boolean reserve) {
        this.number = number;
        this.name = name;
        this.reserve = reserve;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public boolean isReserve() {
        return reserve;
    }
}
