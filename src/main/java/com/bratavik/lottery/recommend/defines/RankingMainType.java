/*
 * Ranking tabs, each constant holding a fixed display label that getName returns.
 */
package com.bratavik.lottery.recommend.defines;

public enum RankingMainType {

    NEWLY("近10榜"),
    MONTH("月榜");

    private final String name;

    RankingMainType(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
