/*
 * Immutable player entry with a String number, a name and a reserve flag. It has the same shape as
 * MatchPlayerInfo but is a separate type, so the two cannot be used in place of each other.
 */
package com.bratavik.lottery.match.models;

public class PlayerInfo {

    private final String number;
    private final String name;
    private final boolean reserve;

    public PlayerInfo(String number, String name, boolean reserve) {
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
