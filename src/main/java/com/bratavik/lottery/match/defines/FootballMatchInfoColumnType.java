/*
 * Names the football match-detail sections, and each constant carries the display string that
 * getName returns.
 */
package com.bratavik.lottery.match.defines;

/**
 * 足球对阵详情模块
 * 
 */
public enum FootballMatchInfoColumnType {

    MatchEvent("赛事事件"), TechnicalStatistics("赛事统计"), PlayerData("赛事阵容");

    private final String Name;

    private FootballMatchInfoColumnType(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }
}
