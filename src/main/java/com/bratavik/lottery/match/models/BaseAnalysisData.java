/*
 * Holds the one AnalysisMatchInfo shared by every analysis data subclass, fixed at construction
 * with no null check.
 */
package com.bratavik.lottery.match.models;

/**
 * 分析数据基类
 */

public class BaseAnalysisData {

    private final AnalysisMatchInfo matchInfo;

    public BaseAnalysisData(AnalysisMatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    public AnalysisMatchInfo getMatchInfo() {
        return matchInfo;
    }

}
