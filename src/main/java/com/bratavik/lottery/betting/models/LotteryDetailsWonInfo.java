/*
 * Immutable holder for won-prize details: an int unit count, three Float amounts and two strings.
 * All are set once in the constructor and exposed only through getters.
 */
package com.bratavik.lottery.betting.models;

public class LotteryDetailsWonInfo {

    private final int units;
    /**
     * The boxed Float type lets bonus, appendBonus and taxBonus be null, unlike the primitive
     * units field.
     */
    private final Float bonus;
    private final Float appendBonus;
    private final Float taxBonus;
    private final String commissionText;
    private final String joinAllocate;

    public LotteryDetailsWonInfo(
            int units,
            Float bonus,
            Float appendBonus,
            Float taxBonus,
            String commissionText,
            String joinAllocate) {
        this.units = units;
        this.bonus = bonus;
        this.appendBonus = appendBonus;
        this.taxBonus = taxBonus;
        this.commissionText = commissionText;
        this.joinAllocate = joinAllocate;
    }

    public int getUnits() {
        return units;
    }

    public Float getBonus() {
        return bonus;
    }

    public Float getAppendBonus() {
        return appendBonus;
    }

    public Float getTaxBonus() {
        return taxBonus;
    }

    public String getCommissionText() {
        return commissionText;
    }

    public String getJoinAllocate() {
        return joinAllocate;
    }

}
