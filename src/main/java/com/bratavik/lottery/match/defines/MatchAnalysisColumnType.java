/*
 * Lists the sub-tabs of the match analysis section in declaration order, and each carries the
 * display string that getName returns.
 */
package com.bratavik.lottery.match.defines;

/**
 * 分析模块的子类型枚举
 * 
 */
public enum MatchAnalysisColumnType {
    Scoreboard("积分排行"), HistoryMatch("历史交锋"), RecentMatch("近期战绩"), InjurySituation("伤停情况"), FutureMatch("未来赛事"),
    Recommendation("心水推荐");

    private final String Name;

    private MatchAnalysisColumnType(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

}
