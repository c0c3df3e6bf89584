package com.bratavik.lottery.match.defines;

/**
 * Entries of the live score list's filter menu: the league filter and the reference-odds company.
 */
public enum MatchFilterType {

    MatchType("赛事筛选"), ReferenceData("参考指数");

    private final String name;

    private MatchFilterType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
