/*
 * Names the basketball match-detail sections, and each constant carries the display string that
 * getName returns.
 */
package com.bratavik.lottery.match.defines;

/**
 * 篮球对阵详情模块
 * 
 */
public enum BasketballMatchInfoColumnType {

    ScoreStatistics("比分统计"), TechnicalStatistics("技术统计"), PlayerData("球员数据");

    private final String Name;

    private BasketballMatchInfoColumnType(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

}
